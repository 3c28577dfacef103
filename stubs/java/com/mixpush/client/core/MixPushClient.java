/* Stand-in for the MixPush library (com.mixpush.client): picks one push platform for the device, registers it and hands its tokens, messages and clicks to the app's MixPushIntentService. */
package com.mixpush.client.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class MixPushClient {

    /** Chooses the platform to use from the added ones and the device maker. */
    public static class Selector {

        public String select(Map<String, PushClient> providers, String brand) {
            String maker = brand == null ? "" : brand.toLowerCase();
            if ((maker.contains("huawei") || maker.contains("honor")) && providers.containsKey("huawei")) {
                return "huawei";
            }
            if ((maker.contains("xiaomi") || maker.contains("redmi")) && providers.containsKey("mipush")) {
                return "mipush";
            }
            if (providers.containsKey("umeng")) {
                return "umeng";
            }
            return providers.isEmpty() ? null : providers.keySet().iterator().next();
        }
    }

    private static final Map<String, PushClient> providers = new LinkedHashMap<>();
    private static Selector selector = new Selector();
    private static Class<? extends MixPushIntentService> intentService;
    private static PushClient current;

    public static void addPushProvider(PushClient provider) {
        providers.put(provider.getPlatform(), provider);
    }

    public static void setPushIntentService(Class<? extends MixPushIntentService> service) {
        intentService = service;
    }

    public static void setSelector(Selector pushSelector) {
        selector = pushSelector;
    }

    /** Registers the platform the selector picks; its token arrives at the intent service. */
    public static void registerPush(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = selector.select(providers, Build.MANUFACTURER);
        current = name == null ? null : providers.get(name);
        if (current == null) {
            PushLogger.log("no push platform for " + Build.MANUFACTURER);
            return;
        }
        PushLogger.log("use push platform " + name);
        current.setCallback(new PushCallback() {
            @Override
            public void onToken(Context ctx, PushMessage message) {
                deliver(app, MixPushIntentService.TYPE_REGISTER, message);
            }

            @Override
            public void onMessage(Context ctx, PushMessage message) {
                deliver(app, MixPushIntentService.TYPE_MESSAGE, message);
            }

            @Override
            public void onClick(Context ctx, PushMessage message) {
                deliver(app, MixPushIntentService.TYPE_CLICK, message);
            }
        });
        current.register(app);
    }

    public static void unRegisterPush(Context context) {
        if (current != null) {
            current.close(context);
        }
    }

    /** Registers again with the platform in use, which reports its token again. */
    public static void reRegisterPush(Context context) {
        if (current == null) {
            registerPush(context);
        } else {
            current.register(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** Name of the platform in use, "" before registerPush. */
    public static String getUsePushName() {
        return current == null ? "" : current.getPlatform();
    }

    private static void deliver(Context context, String type, PushMessage message) {
        if (message.getPlatform() == null && current != null) {
            message.setPlatform(current.getPlatform());
        }
        if (intentService == null) {
            PushLogger.log("no push intent service for " + type + ": " + message);
            return;
        }
        Intent intent = new Intent(context, intentService);
        intent.putExtra(MixPushIntentService.EXTRA_TYPE, type);
        intent.putExtra(MixPushIntentService.EXTRA_MESSAGE, message);
        context.startService(intent);
    }
}
