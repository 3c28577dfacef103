package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the paged picture load to BasePresenter.
 */
public interface MasterPresenter extends BasePresenter {
    void loadPics(String filmid, int page);
}
