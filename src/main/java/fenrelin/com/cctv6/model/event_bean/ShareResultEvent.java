/*
 * Event object that reports whether sharing succeeded and on which platform. plantform holds one
 * of the PLANTFORM_ constants.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * 分享结果的事件
 */
public class ShareResultEvent {

    public static final int PLANTFORM_WEIXIN = 1;
    public static final int PLANTFORM_WEIBO = 2;

    public boolean isSuccess;
    public int plantform;

    public ShareResultEvent(boolean isSuccess, int plantform) {
        this.isSuccess = isSuccess;
        this.plantform = plantform;
    }
}
