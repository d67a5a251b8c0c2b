/*
 * Runtime business exception that carries a numeric error code along with its message; the
 * one-argument constructor passes code 0.
 */
package fun.taltefen.common.entity;

/**
 * 基础业务异常
 */
public class BaseException extends RuntimeException {
    /**
     * 错误码，0表示未指定
     */
    private final int code;

    public BaseException(String message) {
        this(0, message);
    }

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
