/*
 * Hot news callback on Callbacks.Callback2: onHotNews and onHotNewsMore each deliver a
 * PosNewsBean; onHotEmpty takes nothing.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface HotNewsContract {
    interface HotNewsCallback extends Callbacks.Callback2 {
        void onHotNews(PosNewsBean bean);

        void onHotNewsMore(PosNewsBean bean);

        void onHotEmpty();
    }
}
