/*
 * Loads paged film-review indexes for a FilmReviewView. loadFilmReviews fetches a page on the io
 * scheduler and handles the result on the main thread: page 1 is shown as a full index, and later
 * pages are appended. totalPage is kept between calls and overwritten from each response, and the
 * next request is checked against it so that pages past the known last one skip the network. The
 * constructor links the presenter to the non-null view before any load can run.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.FilmReviewIndex;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.FilmReviewContract;
import fenrelin.com.cctv6.ui.views.FilmReviewView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilmReviewPresenter extends RxPresenter implements FilmReviewContract {

    /**
     * Starts at 1, so the first request for page 1 (or 0) always goes out; every response then
     * overwrites it with the server's page count.
     */
    private int totalPage = 1;
    FilmReviewView filmReviewView;

    public FilmReviewPresenter(FilmReviewView view) {
        this.filmReviewView = ObjectUtils.requireNonNull(view);
        filmReviewView.setPresenter(this);
    }

    @Override
    public void loadFilmReviews(final int page, String category) {
        // Example: after a response with totalPage 3, a call for page 4 sends no request and only
        // tells the view there is no more data.
        if (totalPage < page) {
            filmReviewView.setNoMoreData();
        } else {
            DataManager.getFilmReviewIndex(page, category)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(filmReviewView) {
                        @Override
                        public void onNext(Object o) {
                            handleIndex((FilmReviewIndex) o);
                        }

                        public void handleIndex(FilmReviewIndex index) {
                            totalPage = index.getTotalPage();
                            // A later page that comes back with an empty list ends paging on the
                            // view instead of appending nothing.
                            if (page > 1) {
                                if (index.getList().size() > 0) {
                                    filmReviewView.appendReviews(index.getList());
                                } else {
                                    filmReviewView.setNoMoreData();
                                }
                            } else {
                                filmReviewView.showIndex(index);
                            }
                        }
                    });
        }
    }

}
