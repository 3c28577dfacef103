package fenrelin.com.cctv6.ui.contract.main;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the column load to BasePresenter.
 */
public interface DetailPresenter extends BasePresenter {
    void loadColumns();
}
