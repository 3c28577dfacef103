/*
 * Callback for related news: a RelateNews result or an error message.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.RelateNews;

public interface RelateContract {
    interface RelateCallback {
        void onRelate(RelateNews news);

        void onRelateError(String msg);
    }
}
