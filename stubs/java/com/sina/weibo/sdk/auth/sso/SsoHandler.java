/* Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk): Weibo sign-in. There is no Weibo app or Weibo service here, so a sign-in ends in onFailure. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener authListener) {
        // Unlike the SDK, this opens no Weibo client or web page; failure arrives via the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authListener.onFailure(new WbConnectErrorMessage("-1", "Weibo is not available"));
            }
        });
    }

    /** Result of the Weibo sign-in screen; none is ever started here, so nothing is pending. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
