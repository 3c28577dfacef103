/* Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk): keeps the app's Weibo registration. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
