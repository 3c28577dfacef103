package fenrelin.com.cctv6.ui.contract.movies;

import fenrelin.com.cctv6.base.BaseView;

/**
 * Adds no members beyond BaseView, so it exists only as a type.
 */
public interface MoviesView2 extends BaseView {
}
