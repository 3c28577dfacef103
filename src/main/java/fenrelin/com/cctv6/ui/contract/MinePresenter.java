package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the product list load to BasePresenter.
 */
public interface MinePresenter extends BasePresenter {
    void loadProductList();
}
