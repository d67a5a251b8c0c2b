/*
 * Immutable response body that holds a status code and a message. The constructor is private, so
 * instances come only from the static fail factories, and the one-argument fail fixes the code at
 * 500.
 */
package fun.taltefen.common.entity;

/**
 * 统一返回结果
 */
public class Result<T> {
    /**
     * 状态码
     */
    private final int code;

    /**
     * 提示信息
     */
    private final String msg;

    private Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 失败，状态码500
     */
    public static <T> Result<T> fail(String msg) {
        return fail(500, msg);
    }

    /**
     * 失败，指定状态码
     */
    public static <T> Result<T> fail(int code, String msg) {
        return new Result<>(code, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
