/*
 * Declares LiveViewCallback, which adds no-more-data, live-loaded, live-selected and error events
 * to the result and completion calls it gets from Callback2.
 */
package fenrelin.com.cctv6.ui.contract.live;

import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface LiveContract {

    interface LiveViewCallback extends Callbacks.Callback2 {

        void onNoMoreData();

        void onLiveLoaded(LiveItem liveItem);

        void onLiveSelected(LiveItem liveItem);

        void onError(String message, int startLiving);
    }
}
