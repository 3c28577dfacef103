/*
 * A presenter type that declares nothing beyond what BasePresenter declares.
 */
package fenrelin.com.cctv6.ui.contract.mine;

import fenrelin.com.cctv6.base.BasePresenter;

public interface PasswordPresenter extends BasePresenter {
}
