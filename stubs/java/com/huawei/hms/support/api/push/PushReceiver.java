/* Stand-in for Huawei HMS push 2.x (com.huawei.hms.support.api.push): the receiver of tokens, messages, notification events and connection state, dispatched from the HMS broadcasts. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    private static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    private static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    private static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    private static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_REGISTRATION.equals(action)) {
            byte[] token = intent.getByteArrayExtra("device_token");
            onToken(context, token == null ? null : new String(token, Charset.forName("UTF-8")), extras);
        } else if (ACTION_RECEIVE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra("msg_data");
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, intent.getBooleanExtra("push_state", false));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
