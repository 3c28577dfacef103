/*
 * Holds an error code and message reported by the server; the message also goes to
 * RuntimeException.
 */
package fenrelin.com.cctv6.model.net.error_stream;

/**
 * 服务器返回的错误: code 是返回的 result (或 user_info 的 status), message 是返回的提示
 */
public class ServerException extends RuntimeException {

    public int code;
    public String message;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
