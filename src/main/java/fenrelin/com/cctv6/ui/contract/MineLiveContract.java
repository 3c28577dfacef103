/*
 * Callback for subscribed live items: a MySubLiveBean or an error message.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.mine.MySubLiveBean;

public interface MineLiveContract {
    interface MineLiveCallback {
        void onSubLive(MySubLiveBean bean);

        void onError(String msg);
    }
}
