package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the paged film list load to BasePresenter.
 */
public interface FilmPresenter extends BasePresenter {
    void loadPage(String catid, int page);
}
