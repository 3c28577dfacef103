/*
 * Extends the raw BaseView, with no type argument and no methods.
 */
package fenrelin.com.cctv6.ui.views.contract;

import fenrelin.com.cctv6.base.BaseView;

public interface FeedView extends BaseView {
}
