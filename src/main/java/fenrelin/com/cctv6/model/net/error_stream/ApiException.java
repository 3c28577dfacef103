/*
 * Carries an error code and a user-facing message alongside the throwable that caused it.
 */
package fenrelin.com.cctv6.model.net.error_stream;

/**
 * 统一的异常: code 是错误码 (ExceptionEngine 中的常量或服务器返回的 result), message 是给用户看的提示
 */
public class ApiException extends RuntimeException {

    public int code;
    public String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns only the field set by setMessage, null until then, never the cause's text.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
