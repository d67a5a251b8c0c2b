/*
 * Test-only REST controller whose endpoints either make Spring raise request-handling exceptions
 * on bad input or throw chosen exceptions directly, so the global handler's responses can be
 * checked. /test/param needs a GET int parameter, /test/json takes a validated JSON body, and
 * /test/form binds fields from request parameters. /test/throw/{kind} turns a path segment into
 * one specific exception.
 */
package fun.taltefen.common.handler;

import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import fun.taltefen.common.entity.BaseException;

import java.io.IOException;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.catalina.connector.ClientAbortException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.multipart.MaxUploadSizeExceededException;

/**
 * 测试用控制器，让Spring抛出或直接抛出各类异常
 */
@RestController
public class TestController {

    record Form(@NotNull(message = "age不能为空") Integer age, Integer count) {
    }

    @GetMapping("/test/param")
    public int param(@RequestParam int num) {
        return num;
    }

    @PostMapping("/test/json")
    public Form json(@Valid @RequestBody Form form) {
        return form;
    }

    @PostMapping("/test/form")
    public Form form(Form form) {
        return form;
    }

    @GetMapping("/test/throw/{kind}")
    public String raise(@PathVariable String kind) throws Exception {
        switch (kind) {
            case "base":
                throw new BaseException(403, "无权限");
            case "base0":
                throw new BaseException("业务失败");
            case "io":
                throw new IOException("磁盘错误");
            case "abort":
                throw new ClientAbortException("连接重置");
            case "api":
                throw new ResourceAccessException("超时");
            case "format":
                // The parser is null, and the value x1 is what the handler quotes in its message.
                throw new InvalidFormatException(null, "格式错误", "x1", Integer.class);
            case "upload":
                // 10485760 bytes is 10 × 1024 × 1024, which the handler reports as 10MB.
                throw new MaxUploadSizeExceededException(10485760);
            default:
                // Any kind not listed above, such as other, ends here with the message 未知.
                throw new IllegalStateException("未知");
        }
    }
}
