/*
 * Event object that carries the authorization code from the login callback to its subscriber.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * 微信授权登录返回的事件, code 用来换取 access_token
 */
public class WXLogin {

    public String code;

    public WXLogin(String code) {
        this.code = code;
    }
}
