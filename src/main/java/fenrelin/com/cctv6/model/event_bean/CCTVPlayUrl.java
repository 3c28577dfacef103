/*
 * Event object that bundles url, type, title and playId for the player. The fields are public and
 * set only in the constructor, so receivers read them directly.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * 节目单请求播放的事件: type 1 播放直播, 其他值播放回看 url
 */
public class CCTVPlayUrl {

    public String url;
    public int type;
    public String title;
    public String playId;

    public CCTVPlayUrl(String url, int type, String title, String playId) {
        this.url = url;
        this.type = type;
        this.title = title;
        this.playId = playId;
    }
}
