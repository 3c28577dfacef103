/* Stand-in for the m1905 video player library (com.m1905.videolib): the library's debug log, on until disable(). */
package com.m1905.videolib.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "ZVideoPlayer";
    private static boolean enabled = true;

    public static void disable() {
        enabled = false;
    }

    public static void printfLog(String log) {
        if (enabled) {
            Log.i(TAG, String.valueOf(log));
        }
    }

    public static void printfError(String log) {
        if (enabled) {
            Log.e(TAG, String.valueOf(log));
        }
    }

    /** Logs the current call stack. */
    public static void printTrack() {
        if (enabled) {
            Log.i(TAG, Log.getStackTraceString(new Throwable("track")));
        }
    }
}
