/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): playback on the receiver. */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {

    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onPositionUpdate(long duration, long position);

    void onError(int what, int extra);
}
