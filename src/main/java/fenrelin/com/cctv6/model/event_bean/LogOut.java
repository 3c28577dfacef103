package fenrelin.com.cctv6.model.event_bean;

/**
 * 退出登录 (或注销账户) 后发送的事件
 */
public class LogOut {
}
