/*
 * Holds only the access token and unionid from the WeChat token reply; there is no field for any
 * other key.
 */
package fenrelin.com.cctv6.model.bean.mine;

/**
 * Reply of the WeChat OAuth token exchange (not wrapped in the app's envelope).
 */
public class WeixinToken {

    private String access_token;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
