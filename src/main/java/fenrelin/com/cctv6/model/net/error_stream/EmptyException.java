/*
 * Signals a reply with no data, keeping code and message as fields and as the exception message.
 */
package fenrelin.com.cctv6.model.net.error_stream;

/**
 * 接口没有返回数据时的异常
 */
public class EmptyException extends RuntimeException {

    public int code;
    public String message;

    public EmptyException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
