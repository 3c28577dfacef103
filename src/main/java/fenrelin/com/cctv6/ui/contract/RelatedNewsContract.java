/*
 * Callback for a related news load: a RelateNews result or error text.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.RelateNews;

public interface RelatedNewsContract {
    interface RelatedNewsCallback {
        void onRelatedLoaded(RelateNews news);

        void onError(String error);
    }
}
