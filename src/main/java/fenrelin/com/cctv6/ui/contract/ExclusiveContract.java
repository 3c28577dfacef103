/*
 * Callback for an exclusive content load: an ExclusiveBean or error text.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.ExclusiveBean;

public interface ExclusiveContract {
    interface ExclusiveCallback {
        void onExclusive(ExclusiveBean bean);

        void onError(String error);
    }
}
