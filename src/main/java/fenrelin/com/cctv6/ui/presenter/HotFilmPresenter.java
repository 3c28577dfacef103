/*
 * Loads paged hot-film lists for a HotFilmView, with the request on the io scheduler and delivery
 * on the main thread. totalPage is kept between calls and refreshed from each response, and it
 * decides whether a requested page is fetched at all. Page 1 replaces the shown films, later
 * non-empty pages are appended, and an empty later page ends loading. Each subscription is passed
 * to addSubscribe. Errors are mapped by ExceptionEngine into an ApiException whose message the
 * view shows.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.HotFilm;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionEngine;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.SpecialPresenter;
import fenrelin.com.cctv6.ui.views.HotFilmView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class HotFilmPresenter extends RxPresenter implements SpecialPresenter {

    private int totalPage = 1;
    HotFilmView hotFilmView;

    public HotFilmPresenter(HotFilmView view) {
        this.hotFilmView = ObjectUtils.requireNonNull(view);
        hotFilmView.setPresenter(this);
    }

    @Override
    public void loadHotFilms(final int page, String category) {
        // Example: with totalPage 2 from the last response, a call for page 3 only calls
        // finishLoading and sends no request.
        if (totalPage < page) {
            hotFilmView.finishLoading();
        } else {
            Subscription subscription = DataManager.getHotFilm(page, category)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(hotFilmView) {
                        @Override
                        public void onNext(Object o) {
                            handleFilm((HotFilm) o);
                        }

                        public void handleFilm(HotFilm hotFilm) {
                            // showContent runs before the branch, so the view leaves its loading
                            // state even when a later page turns out empty.
                            hotFilmView.showContent();
                            // Stored before the branch, so the next loadHotFilms call is checked
                            // against this response's count.
                            totalPage = hotFilm.getTotalPage();
                            if (page > 1) {
                                if (hotFilm.getList().size() > 0) {
                                    hotFilmView.appendFilms(hotFilm);
                                } else {
                                    hotFilmView.finishLoading();
                                }
                            } else {
                                hotFilmView.showFilms(hotFilm);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base error handling runs first. The view is then switched back
                            // to content, because no onNext will come to do it, and it is given
                            // both the mapped ApiException and its message.
                            super.onError(e);
                            hotFilmView.showContent();
                            ApiException error = ExceptionEngine.handleException(e);
                            hotFilmView.showError(error, error.getMessage());
                        }
                    });
            addSubscribe(subscription);
        }
    }
}
