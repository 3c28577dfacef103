/* Stand-in for the m1905 video player library (com.m1905.videolib): playback events for the app. */
package com.m1905.videolib.listener;

public class ZSampleCallBack {

    /** The video at url played to its end. */
    public void onAutoComplete(String url, Object... objects) {
    }
}
