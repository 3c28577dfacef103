/*
 * Holds the ip, sn and message returned by the feedback reply; all three stay null until filled
 * from outside.
 */
package fenrelin.com.cctv6.model.bean.mine;

/**
 * Reply of index/error_collection.
 */
public class Feedback {

    private String ip;
    private String sn;
    private String message;

    public String getIp() {
        return ip;
    }

    public String getSn() {
        return sn;
    }

    public String getMessage() {
        return message;
    }
}
