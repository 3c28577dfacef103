/*
 * Binds BaseView's type argument to LivePicsCommentPresenter, adding no methods.
 */
package fenrelin.com.cctv6.ui.contract.live;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.live.LivePicsCommentPresenter;

public interface LiveView  extends BaseView<LivePicsCommentPresenter> {
}
