/* Stand-in for the MixPush library (com.mixpush.client): the app's service that receives tokens, messages and notification clicks of the push platform in use, on the main thread. */
package com.mixpush.client.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MixPushIntentService extends Service {

    static final String EXTRA_TYPE = "mixpush_type";
    static final String EXTRA_MESSAGE = "mixpush_message";
    static final String TYPE_MESSAGE = "message";
    static final String TYPE_CLICK = "click";
    static final String TYPE_REGISTER = "register";

    /** A pass-through message arrived. */
    public abstract void onReceivePassThroughMessage(PushMessage message);

    /** The user tapped a push notification. */
    public abstract void onNotificationMessageClicked(PushMessage message);

    /** The platform gave the device a token. */
    public abstract void onRegisterSucceed(PushMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra(EXTRA_MESSAGE) instanceof PushMessage) {
            PushMessage message = (PushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
            String type = intent.getStringExtra(EXTRA_TYPE);
            if (TYPE_MESSAGE.equals(type)) {
                onReceivePassThroughMessage(message);
            } else if (TYPE_CLICK.equals(type)) {
                onNotificationMessageClicked(message);
            } else if (TYPE_REGISTER.equals(type)) {
                onRegisterSucceed(message);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
