package fenrelin.com.cctv6.model.bean;

/**
 * 退出成功后的bean  供栏目等页面刷新之用
 */

public class ExitBean {
}
