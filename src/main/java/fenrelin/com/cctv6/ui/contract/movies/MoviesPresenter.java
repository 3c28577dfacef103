package fenrelin.com.cctv6.ui.contract.movies;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the index load to BasePresenter.
 */
public interface MoviesPresenter extends BasePresenter {
    void loadIndex();
}
