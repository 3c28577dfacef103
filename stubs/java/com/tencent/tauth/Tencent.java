/* Stand-in for the QQ Connect SDK (com.tencent.tauth): QQ sign-in. There is no QQ app or QQ service here, so a session is never valid and a sign-in ends in onError. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ is not available", "no QQ app for " + appId));
            }
        });
        return -1;
    }
}
