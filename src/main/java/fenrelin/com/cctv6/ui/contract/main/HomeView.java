/*
 * Binds BaseView's type argument to CCTV6Presenter and declares nothing more.
 */
package fenrelin.com.cctv6.ui.contract.main;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6Presenter;

public interface HomeView extends BaseView<CCTV6Presenter> {
}
