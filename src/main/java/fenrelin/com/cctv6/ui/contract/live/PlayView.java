/*
 * Binds BaseView's type argument to LivePicsTextPresenter and declares nothing more.
 */
package fenrelin.com.cctv6.ui.contract.live;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.live.LivePicsTextPresenter;

public interface PlayView extends BaseView<LivePicsTextPresenter> {
}
