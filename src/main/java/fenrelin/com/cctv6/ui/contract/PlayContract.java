/*
 * Playback callback on Callbacks.Callback2, adding one method that delivers a VideoPlay bean.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface PlayContract {
    interface PlayCallback extends Callbacks.Callback2 {
        void onPlay(VideoPlay bean);
    }
}
