package fenrelin.com.cctv6.ui.contract.movies;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds no members beyond BasePresenter, so it exists only as a type.
 */
public interface MoviesPresenter extends BasePresenter {
}
