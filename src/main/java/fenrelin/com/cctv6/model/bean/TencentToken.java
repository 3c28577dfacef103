/*
 * Carries the QQ access token, openid and expiry; expires_in is kept as text, so callers parse it
 * themselves.
 */
package fenrelin.com.cctv6.model.bean;

/**
 * The QQ sign-in result that the QQ SDK hands over as JSON.
 */
public class TencentToken {

    private String access_token;
    private String openid;
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
