/* Stand-in for the m1905 video player library (com.m1905.videolib): playback events for play logs. */
package com.m1905.videolib.listener;

public class VideoLogCallBack {

    /** The video at url is prepared and about to play. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The user moved the play position to nowTime (ms). */
    public void onSeekTo(long nowTime) {
    }
}
