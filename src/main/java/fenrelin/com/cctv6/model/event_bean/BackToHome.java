package fenrelin.com.cctv6.model.event_bean;

/**
 * 离开首页时发送的事件, 收到后停止首页上的播放
 */
public class BackToHome {
}
