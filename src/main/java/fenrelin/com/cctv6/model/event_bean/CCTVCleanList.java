package fenrelin.com.cctv6.model.event_bean;

/**
 * 清除节目单选中状态的事件
 */
public class CCTVCleanList {
}
