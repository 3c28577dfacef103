package fenrelin.com.cctv6.model.bean;

/**
 * 首页页面resume时发送的事件bean
 */
public class MainResume {
}
