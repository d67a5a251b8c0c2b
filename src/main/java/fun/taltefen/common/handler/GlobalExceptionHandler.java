/*
 * Catches exceptions thrown from controllers and turns each into a Result.fail body, after logging
 * it and setting the HTTP status. Spring picks the handler whose declared type is closest to the
 * thrown exception, so handleException serves only exceptions that no more specific handler
 * matches. ClientAbortException extends IOException, so it reaches its own handler rather than
 * handleIOException. Most handlers set status 500. The not-found, unsupported media type and
 * unsupported method handlers set 404, 415 and 405, and they also put that code into the Result.
 */
package fun.taltefen.common.handler;

import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import fun.taltefen.common.entity.BaseException;
import fun.taltefen.common.entity.Result;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.connector.ClientAbortException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.NoHandlerFoundException;

@RestControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 全局异常处理
     */
    @ExceptionHandler(Exception.class)
    public Result<?> handleException(Exception e, HttpServletResponse response) {
        // Only the message is logged here, without the stack trace, unlike the IO, client-abort
        // and API handlers below.
        log.error(e.getMessage());
        response.setStatus(500);
        return Result.fail("系统异常：" + e.getMessage());
    }

    /**
     * 基础异常
     */
    @ExceptionHandler(BaseException.class)
    public Result<?> handleBaseException(BaseException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // A code of 0 counts as "no custom code", so the Result keeps the default code from the
        // message-only fail overload.
        if (e.getCode() != 0) {
            return Result.fail(e.getCode(), e.getMessage());
        }
        return Result.fail(e.getMessage());
    }

    /**
     * IO异常捕获
     */
    @ExceptionHandler(IOException.class)
    public Result<?> handleIOException(IOException e, HttpServletResponse response) {
        log.error(e.getMessage(), e);
        response.setStatus(500);
        return Result.fail("IO异常：" + e.getMessage());
    }

    /**
     * 客户端断开连接异常捕获
     */
    @ExceptionHandler(ClientAbortException.class)
    public Result<?> handleClientAbortException(ClientAbortException e, HttpServletResponse response) {
        log.error(e.getMessage(), e);
        response.setStatus(500);
        return Result.fail("客户端断开连接：" + e.getMessage());
    }

    /**
     * 请求第三方API异常捕获
     */
    @ExceptionHandler(ResourceAccessException.class)
    public Result<?> handleResourceAccessException(ResourceAccessException e, HttpServletResponse response) {
        log.error(e.getMessage(), e);
        response.setStatus(500);
        // The cause is only logged, and the client gets a fixed message without the exception
        // text.
        return Result.fail("API服务调用异常！");
    }

    /**
     * 请求参数与实体参数类型不一致捕获
     */
    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public Result<?> handleMethodArgumentTypeMismatchException(MethodArgumentTypeMismatchException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // getName is the name of the request parameter whose value could not be converted to the
        // method argument type.
        return Result.fail("请求参数" + e.getName() + "类型不匹配！");
    }

    /**
     * application/json请求参数格式化捕获
     */
    @ExceptionHandler(HttpMessageNotReadableException.class)
    public Result<?> handleHttpMessageNotReadableException(HttpMessageNotReadableException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // When Jackson fails to convert a value, the offending value is returned.
        if (e.getCause() instanceof InvalidFormatException) {
            // The raw value Jackson rejected is echoed back, so a date field sent as "abc" yields
            // "参数内容'abc'格式化失败！".
            return Result.fail("参数内容'" + ((InvalidFormatException) e.getCause()).getValue() + "'格式化失败！");
        }
        return Result.fail("请求参数读取失败，可能由于参数缺失或格式异常！");
    }

    /**
     * application/x-www-form-urlencoded  form-data请求参数绑定异常捕获
     */
    @ExceptionHandler(BindException.class)
    public Result<?> handleBindException(BindException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // The names of all failing fields are joined with "、". For example, errors on age and name
        // give "绑定参数age、name失败！", and an empty list gives "绑定参数失败！".
        List<FieldError> errorFields = e.getFieldErrors();
        StringBuffer sb = new StringBuffer();
        sb.append("绑定参数");
        for (int i = 0; i < errorFields.size(); i++) {
            if (i > 0) {
                sb.append("、");
            }
            sb.append(errorFields.get(i).getField());
        }
        sb.append("失败！");
        return Result.fail(sb.toString());
    }

    /**
     * 参数检验异常捕获 @Valid @NotNull @Length @Max @MIN...
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Result<?> handleMethodArgumentNotValidException(MethodArgumentNotValidException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // Only the first field error's default message is returned. If the binding result has only
        // object-level errors, getFieldError returns null and requireNonNull throws a
        // NullPointerException.
        return Result.fail(Objects.requireNonNull(e.getBindingResult().getFieldError()).getDefaultMessage());
    }

    /**
     * 请求体非JSON或内容格式化异常捕获
     */
    @ExceptionHandler(InvalidFormatException.class)
    public Result<?> handlerInvalidFormatException(InvalidFormatException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // Builds the same text as the InvalidFormatException branch of the
        // HttpMessageNotReadableException handler, so both paths read alike to the client.
        return Result.fail("参数内容'" + e.getValue() + "'格式化失败！");
    }

    /**
     * 路径不存在异常捕获
     */
    @ExceptionHandler(NoHandlerFoundException.class)
    public Result<?> handlerNoFoundException(NoHandlerFoundException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(404);
        return Result.fail(404, "路径不存在，请检查路径是否正确！");
    }

    /**
     * 请求类型异常捕获
     */
    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    public Result<?> handleHttpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(415);
        // String concatenation turns a null content type into the text "null".
        return Result.fail(415, "不支持类型为" + e.getContentType() + "的请求内容！");
    }

    /**
     * 请求参数缺失异常捕获
     */
    @ExceptionHandler(MissingServletRequestParameterException.class)
    public Result<?> handleMissingServletRequestParameterException(MissingServletRequestParameterException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // Names only the missing parameter, taken from the exception.
        return Result.fail("缺少请求参数：" + e.getParameterName());
    }

    /**
     * 请求方法异常捕获
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public Result<?> handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e, HttpServletResponse response) {
        log.error(e.getMessage());
        StringBuffer sb = new StringBuffer();
        sb.append("不支持");
        sb.append(e.getMethod());
        sb.append("请求方法，支持以下请求方法：");
        // The supported methods are joined with "、", so a PUT against a GET/POST endpoint yields
        // "不支持PUT请求方法，支持以下请求方法：GET、POST". When the array is null, the message ends at the colon.
        String[] methods = e.getSupportedMethods();
        if (methods != null) {
            for (int i = 0; i < methods.length; i++) {
                if (i > 0) {
                    sb.append("、");
                }
                sb.append(methods[i]);
            }
        }
        response.setStatus(405);
        return Result.fail(405, sb.toString());
    }

    /**
     * 上传文件大小超过限制异常捕获
     */
    @ExceptionHandler(MaxUploadSizeExceededException.class)
    public Result<?> handleMaxUploadSizeExceededException(MaxUploadSizeExceededException e, HttpServletResponse response) {
        log.error(e.getMessage());
        response.setStatus(500);
        // The limit is in bytes, and integer division truncates it to whole megabytes, so 15000000
        // bytes shows as 14MB.
        return Result.fail("文件大小超出上传限制：" + e.getMaxUploadSize() / (1024 * 1024) + "MB, 请压缩或降低文件质量！");
    }
}
