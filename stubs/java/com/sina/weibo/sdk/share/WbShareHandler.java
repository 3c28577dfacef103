/* Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk): Weibo share. There is no Weibo app here to take a message; the result intent of a share screen is read as the SDK reads it. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;
    private static final int ERR_FAIL = 2;

    private boolean registered;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** Would open the Weibo app's share screen; there is none here. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data == null ? ERR_FAIL : data.getIntExtra(EXTRA_ERRCODE, ERR_FAIL);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
