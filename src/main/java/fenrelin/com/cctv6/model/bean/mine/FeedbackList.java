/*
 * Holds the text of one sent feedback and its addtime, kept as the text that arrives.
 */
package fenrelin.com.cctv6.model.bean.mine;

/**
 * One sent feedback (index/error_list).
 */
public class FeedbackList {

    private String content;
    private String addtime;

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
