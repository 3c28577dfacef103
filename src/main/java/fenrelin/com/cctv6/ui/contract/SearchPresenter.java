/*
 * Holds only a nested callback that adds onSearchText to Callbacks.Callback2.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface SearchPresenter {
    interface SearchPresenterCallback extends Callbacks.Callback2 {
        void onSearchText(String text);
    }
}
