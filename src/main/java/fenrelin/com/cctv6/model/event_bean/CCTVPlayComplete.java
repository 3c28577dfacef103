/*
 * Event object that carries the finished program's url and playId in public fields set by the
 * constructor.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * CCTV6播放器播完一个节目时发送的事件, playId 是播完的节目的 current_id
 */
public class CCTVPlayComplete {

    public String url;
    public String playId;

    public CCTVPlayComplete(String url, String playId) {
        this.url = url;
        this.playId = playId;
    }
}
