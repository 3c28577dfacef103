/*
 * Binds BaseView's type argument to WeexPresenter and declares nothing more.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.WeexPresenter;

public interface SettingsView extends BaseView<WeexPresenter> {
}
