/*
 * Holds a status code and a message. Both fields have getters but no setters.
 */
package fenrelin.com.cctv6.model.bean;

/**
 *
 * 详情评论后请求的结果
 */
public class CommenResultBean {
    int status;
    String message;
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
