package fenrelin.com.cctv6.model.event_bean;

/**
 * CCTV6播放器切到直播时发送的事件
 */
public class CCTVChangeUiWhenPlayLive {
}
