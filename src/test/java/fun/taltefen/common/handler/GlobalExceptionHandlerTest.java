/*
 * Boots the whole application behind a mock servlet layer and sends requests either to
 * TestController's endpoints or to an unmapped path. Each test checks that the failure comes back
 * as a JSON body with code and msg fields. Every assertion goes through expect, and the JSON body
 * tests build their requests with json. Most cases answer HTTP 500 with the specific code only in
 * the body, while 404, 405 and 415 appear in both the status and the body.
 */
package fun.taltefen.common.handler;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class GlobalExceptionHandlerTest {

    @Autowired
    private MockMvc mvc;

    /**
     * The HTTP status and the body code are checked separately because they can differ: a
     * BaseException with code 403 still answers with status 500.
     */
    private void expect(RequestBuilder request, int status, int code, String msg) throws Exception {
        mvc.perform(request)
                .andExpect(status().is(status))
                .andExpect(jsonPath("$.code").value(code))
                .andExpect(jsonPath("$.msg").value(msg));
    }

    private static RequestBuilder json(String body) {
        return post("/test/json").contentType(MediaType.APPLICATION_JSON).content(body);
    }

    @Test
    void unmappedPathAnswers404() throws Exception {
        expect(get("/no/such/page"), 404, 404, "路径不存在，请检查路径是否正确！");
    }

    @Test
    void requestParameterErrors() throws Exception {
        // A missing num and a non-numeric num both give HTTP 500, and each message names the
        // parameter.
        expect(get("/test/param"), 500, 500, "缺少请求参数：num");
        expect(get("/test/param").param("num", "abc"), 500, 500, "请求参数num类型不匹配！");
        // /test/param is mapped only for GET, so DELETE gives 405 and the message lists GET as the
        // supported method.
        expect(delete("/test/param"), 405, 405, "不支持DELETE请求方法，支持以下请求方法：GET");
    }

    @Test
    void requestBodyErrors() throws Exception {
        // The expected message quotes the request's full content type, including the
        // ;charset=UTF-8 suffix.
        expect(post("/test/json").contentType(MediaType.TEXT_PLAIN).content("x"),
                415, 415, "不支持类型为text/plain;charset=UTF-8的请求内容！");
        // These three bodies hit different failures: unreadable JSON, a format failure that quotes
        // the bad value, and the @NotNull message declared on Form.
        expect(json("{bad"), 500, 500, "请求参数读取失败，可能由于参数缺失或格式异常！");
        expect(json("{\"age\":\"abc\"}"), 500, 500, "参数内容'abc'格式化失败！");
        expect(json("{\"count\":1}"), 500, 500, "age不能为空");
    }

    @Test
    void formBindingFailureListsEveryField() throws Exception {
        // Both fields fail to convert, and the message joins their names with 、 in the order age,
        // count.
        expect(post("/test/form").param("age", "x").param("count", "y"), 500, 500, "绑定参数age、count失败！");
    }

    /**
     * The upload row is quoted because its message contains a comma; 10485760 bytes is reported as
     * 10MB.
     */
    @ParameterizedTest
    @CsvSource({
            "other, 500, 系统异常：未知",
            "base, 403, 无权限",
            "base0, 500, 业务失败",
            "io, 500, IO异常：磁盘错误",
            "abort, 500, 客户端断开连接：连接重置",
            "api, 500, API服务调用异常！",
            "format, 500, 参数内容'x1'格式化失败！",
            "upload, 500, '文件大小超出上传限制：10MB, 请压缩或降低文件质量！'"
    })
    void thrownExceptions(String kind, int code, String msg) throws Exception {
        // Each kind selects a branch of TestController.raise, and the status is 500 in every row.
        // The body code follows the exception: base expects 403, while base0, built with code 0,
        // expects 500.
        expect(get("/test/throw/" + kind), 500, code, msg);
    }
}
