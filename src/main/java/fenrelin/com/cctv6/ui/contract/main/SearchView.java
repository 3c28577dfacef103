/*
 * Binds BaseView's type argument to CCTV6TabPresenter and declares nothing more.
 */
package fenrelin.com.cctv6.ui.contract.main;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6TabPresenter;

public interface SearchView extends BaseView<CCTV6TabPresenter> {
}
