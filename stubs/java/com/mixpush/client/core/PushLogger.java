/* Stand-in for the MixPush library (com.mixpush.client): log of the push clients. */
package com.mixpush.client.core;

import android.util.Log;

public class PushLogger {

    private static final String TAG = "MixPush";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
