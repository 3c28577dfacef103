/* Stand-in for the XRefreshView library (com.andview.refreshview): its log helper, written from this app's calls. */
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
