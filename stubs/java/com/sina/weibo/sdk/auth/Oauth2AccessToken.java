/* Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk): the token of a Weibo sign-in. */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    /**
     * Unlike the SDK, nothing sets these; sessions are never valid.
     */
    private String token = "";
    private String uid = "";
    private long expiresTime;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }
}
