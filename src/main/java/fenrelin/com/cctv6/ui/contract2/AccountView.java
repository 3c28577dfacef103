/*
 * Binds BaseView's type argument to LoginPresenter and declares nothing more.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.mine.LoginPresenter;

public interface AccountView extends BaseView<LoginPresenter>{
}
