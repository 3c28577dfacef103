/*
 * Loads the movie index from DataManager on an io thread, runs each result through
 * ExceptionHandler, and delivers it on the Android main thread to the MoviesView given at
 * construction. The constructor registers this presenter with that view through setPresenter, so
 * the view can call loadIndex later.
 */
package fenrelin.com.cctv6.ui.presenter.movies;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.movies.MoviesPresenter;
import fenrelin.com.cctv6.ui.views.movies.MoviesView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MovieIndexPresenter extends RxPresenter implements MoviesPresenter {

    MoviesView moviesView;

    public MovieIndexPresenter(MoviesView moviesView) {
        this.moviesView = ObjectUtils.requireNonNull(moviesView);
        this.moviesView.setPresenter(this);
    }

    @Override
    public void loadIndex() {
        DataManager.filmVideoIndex()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(moviesView) {
                    @Override
                    public void onNext(Object result) {
                        showIndex((List<BaseMovieBean>) result);
                    }

                    void showIndex(List<BaseMovieBean> result) {
                        super.onNext(result);
                        // The search hint is taken from the first item of the first entry, so the
                        // result must hold at least one entry whose list is not empty.
                        moviesView.setSearchHint(result.get(0).getList().get(0));
                        moviesView.showMovies(result);
                    }
                });
    }
}
