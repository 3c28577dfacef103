/* Stand-in for Umeng push (com.umeng.message): what the app does with an arriving message. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Hands a pass-through (custom) message to dealWithCustomMessage; the stand-in shows no notifications. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
