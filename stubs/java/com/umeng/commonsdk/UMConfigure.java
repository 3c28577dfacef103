/* Stand-in for the Umeng common SDK (com.umeng.commonsdk): keeps the app key and channel; sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    /**
     * Ignores deviceType and pushSecret, both of which Umeng's own init uses.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }
}
