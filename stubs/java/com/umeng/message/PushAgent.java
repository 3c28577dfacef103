/* Stand-in for Umeng push (com.umeng.message): registration with a device token of its own, push on/off, and the app's message and click handlers. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Results arrive on the main thread. A test hands a message to the app through getMessageHandler() or
 * getNotificationClickHandler().
 */
public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushAgent(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Always reports success with the stored token and never calls onFailure, unlike Umeng, which
     * registers with its servers and can fail.
     */
    public void register(final IUmengRegisterCallback callback) {
        final String token = getOrCreateToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** Receives pass-through messages. */
    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** Receives taps on push notifications. */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Counts an app start; the stand-in counts nothing. */
    public void onAppStart() {
    }

    /** The device token, "" before register. */
    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    /**
     * Only stores the flag and always reports success; unlike Umeng, nothing here starts or stops
     * push delivery.
     */
    private void setEnabled(boolean enabled, final IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", enabled).apply();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private String getOrCreateToken() {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }
}
