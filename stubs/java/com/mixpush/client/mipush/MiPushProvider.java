/* Stand-in for the MixPush library's Xiaomi push client (com.mixpush.client.mipush): registers at once and gives the device a token of its own, kept across starts. */
package com.mixpush.client.mipush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mixpush.client.core.PushCallback;
import com.mixpush.client.core.PushClient;
import com.mixpush.client.core.PushLogger;
import com.mixpush.client.core.PushMessage;

import java.util.UUID;

public class MiPushProvider implements PushClient {

    private static final String MIPUSH = "mipush";

    private final String appId;
    /**
     * This stub keeps appKey but never reads it, and it makes the token itself. The Xiaomi client
     * hands both the app id and the key to Xiaomi's push SDK when registering, and the token comes
     * back from Xiaomi's servers.
     */
    private final String appKey;
    private PushCallback callback;

    public MiPushProvider(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void register(final Context context) {
        init(context);
        SharedPreferences prefs = context.getSharedPreferences("mipush_" + appId, Context.MODE_PRIVATE);
        String token = prefs.getString("regid", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regid", token).apply();
        }
        PushLogger.log("mipush registered " + appId);
        final PushMessage message = new PushMessage();
        message.setPlatform(MIPUSH);
        message.setToken(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onToken(context, message);
                }
            }
        });
    }

    @Override
    public void connect(Activity activity) {
    }

    @Override
    public void close(Context context) {
        context.getSharedPreferences("mipush_" + appId, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public String getPlatform() {
        return MIPUSH;
    }

    @Override
    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }
}
