/*
 * Binds BaseView's type argument to MovieIndexPresenter and declares nothing more.
 */
package fenrelin.com.cctv6.ui.contract.movies;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.movies.MovieIndexPresenter;

public interface MoviesView2 extends BaseView<MovieIndexPresenter> {
}
