/*
 * Adapts the Umeng push SDK to the PushClient interface. init installs handlers that turn
 * pass-through messages and notification clicks into PushMessage objects. register obtains a
 * device token and hands it on, connect marks the app start, and close disables push. Every event
 * goes to the PushCallback given to setCallback; while that callback is null, messages, clicks and
 * tokens are dropped, so setCallback should come before register.
 */
package cctv6.com.fenrelin.client_umeng;

import android.app.Activity;
import android.content.Context;

import com.mixpush.client.core.PushCallback;
import com.mixpush.client.core.PushClient;
import com.mixpush.client.core.PushLogger;
import com.mixpush.client.core.PushMessage;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送的provider。消息的custom内容作为content交给回调
 */
public class UmengPushProvider implements PushClient {
    /**
     * Read by the handlers each time an event arrives, not captured at init, so a callback set
     * after init still receives later events.
     */
    private PushCallback pushCallback;

    @Override
    public void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        // 透传消息
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // Pass-through messages go to onMessage with the fields that toPushMessage copies.
                if (pushCallback != null) {
                    pushCallback.onMessage(context, toPushMessage(uMessage));
                }
            }
        });
        // 通知栏消息点击
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Notification clicks go to onClick instead, so the callback can tell a click from
                // a pass-through message.
                if (pushCallback != null) {
                    pushCallback.onClick(context, toPushMessage(uMessage));
                }
            }
        });
    }

    @Override
    public void register(final Context context) {
        // Calls init itself, so the handlers are installed before the token can arrive even if the
        // caller never called init.
        init(context);
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PushLogger.log("友盟收到token成功 " + deviceToken);
                if (pushCallback != null) {
                    // A token message carries only the token and the platform name; title,
                    // description and content stay unset.
                    PushMessage msg = new PushMessage();
                    msg.setToken(deviceToken);
                    msg.setPlatform(getPlatform());
                    pushCallback.onToken(context, msg);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged, so the callback never hears of it and no onToken
                // follows.
                PushLogger.log("友盟注册失败 " + s + " " + s1);
            }
        });
    }

    @Override
    public void connect(Activity context) {
        // Only calls onAppStart; the Activity is used as the context.
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public void close(Context context) {
        // The result of disabling is not passed on: success is ignored and failure is only logged.
        PushAgent.getInstance(context).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
                PushLogger.log("友盟关闭推送失败 " + s + " " + s1);
            }
        });
    }

    @Override
    public String getPlatform() {
        // Tags every PushMessage this provider builds.
        return "umeng";
    }

    @Override
    public void setCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    /**
     * Copies title to title, text to description and custom to content, and stamps the platform.
     * Other UMessage fields are not carried over.
     */
    private PushMessage toPushMessage(UMessage uMessage) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setPlatform(getPlatform());
        pushMessage.setTitle(uMessage.title);
        pushMessage.setDescription(uMessage.text);
        pushMessage.setContent(uMessage.custom);
        return pushMessage;
    }
}
