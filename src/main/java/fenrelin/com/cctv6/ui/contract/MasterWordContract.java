/*
 * Word list callback on Callbacks.Callback2: onMoreWords and onMoreWordsAppend each deliver a
 * MasterWordMoreBean, while onWordsEmpty carries nothing.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.MasterWordMoreBean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface MasterWordContract {
    interface MasterWordCallback extends Callbacks.Callback2 {
        void onMoreWords(MasterWordMoreBean bean);

        void onMoreWordsAppend(MasterWordMoreBean bean);

        void onWordsEmpty();
    }
}
