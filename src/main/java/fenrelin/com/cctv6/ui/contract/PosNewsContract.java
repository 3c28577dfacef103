/*
 * News callback on Callbacks.Callback2: onPosNews and onPosNewsMore each deliver a PosNewsBean;
 * onPosEmpty takes nothing.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface PosNewsContract {
    interface PosNewsCallback extends Callbacks.Callback2 {
        void onPosNews(PosNewsBean bean);

        void onPosNewsMore(PosNewsBean bean);

        void onPosEmpty();
    }
}
