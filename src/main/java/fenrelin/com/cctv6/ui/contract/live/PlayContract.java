/*
 * Declares PlayCallback, which adds load-start, video-loaded, live-loaded and retry events to the
 * result and completion calls it gets from Callback2.
 */
package fenrelin.com.cctv6.ui.contract.live;

import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.live.Live;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface PlayContract {

    interface PlayCallback extends Callbacks.Callback2{

        void onLoadStart();

        void onVideoLoaded(VideoPlay videoPlay);

        void onLiveLoaded(Live live);

        void onRetry();
    }

}
