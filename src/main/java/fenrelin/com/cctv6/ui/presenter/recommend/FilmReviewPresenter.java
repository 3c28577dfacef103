/*
 * Loads film review content into a Tpid_CommentView. loadFilmReview fetches one FilmReview and
 * binds it. loadFilmReviewPage pages through a list and stores the total page count from each
 * response in totalPage. Both requests run on io and deliver on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.views.contract.BannerPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_CommentView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilmReviewPresenter extends RxPresenter implements BannerPresenter {
    Tpid_CommentView commentView;


    /**
     * The field starts at 0 and changes only when a response arrives. Page 1 is always requested,
     * and a later page only while it is no more than this count.
     */
    private int totalPage;

    public void loadFilmReview() {
        DataManager.getFilmReview()
                .map(new ExceptionHandler<FilmReview>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FilmReview>(commentView) {
                    @Override
                    public void onNext(FilmReview filmReview) {
                        super.onNext(filmReview);
                        commentView.bindReview(filmReview);
                    }
                });
    }

    /**
     * A later page past the known total ends loading without a request. For example, page 3 with
     * totalPage 2 calls completeLoadAll. Before any response totalPage is 0, so page 2 would stop
     * at once.
     */
    public void loadFilmReviewPage(final int page) {
        if (page > 1 && totalPage < page) {
            commentView.completeLoadAll();
            return;
        }
        DataManager.getFilmReviewIndex(page)
                .map(new ExceptionHandler<PosNews>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PosNews>(commentView) {
                    @Override
                    public void onNext(PosNews posNews) {
                        super.onNext(posNews);
                        totalPage = posNews.getTotalPage();
                        // Page 1 goes to appendList. A later page with items goes to refreshList,
                        // and an empty later page calls completeLoadAll.
                        if (page > 1) {
                            int size = posNews.getList().size();
                            if (size > 0) {
                                commentView.refreshList(posNews.getList());
                            } else {
                                commentView.completeLoadAll();
                            }
                        } else {
                            commentView.appendList(posNews.getList());
                        }
                    }
                });
    }

}
