package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the paged hot film load to BasePresenter.
 */
public interface SpecialPresenter extends BasePresenter {
    void loadHotFilms(int page, String category);
}
