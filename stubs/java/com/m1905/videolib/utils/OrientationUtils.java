/* Stand-in for the m1905 video player library (com.m1905.videolib): turns the activity for fullscreen play. */
package com.m1905.videolib.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    /** Switches between landscape and portrait, as the fullscreen button does. */
    public void resolveByClick() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            backToProtVideo();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Back to portrait. */
    public void backToProtVideo() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Whether the sensor may turn the video; this stand-in reads no sensor. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
