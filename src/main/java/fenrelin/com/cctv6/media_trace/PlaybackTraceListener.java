/*
 * Callbacks a traced player uses to report progress, seeks, completion and state changes, once
 * bindPlayer has run.
 */
package fenrelin.com.cctv6.media_trace;

import fenrelin.com.cctv6.widget.player.BaseTracePlayer;

public interface PlaybackTraceListener {
    void reportProgress();

    void reportSeek(long newpos);

    void reportComplete();

    void onStateChanged(int newState);

    void bindPlayer(BaseTracePlayer player, String url, String movieId, String movieType);
}
