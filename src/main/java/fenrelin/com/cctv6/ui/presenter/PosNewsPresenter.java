/*
 * Loads paged news from posMovieNews through the HotNewsCallback held in mView. Each call cancels
 * the previous request if it is still running, so only the latest page's result reaches the
 * callback. totalPage is updated from each response and stops requests past the last page. Page 1
 * goes to onHotNewsMore, later non-empty pages to onHotNews, and empty later pages to onHotEmpty.
 * Completion is reported with onComplete, and errors with onResult and code 0.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.HotNewsContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class PosNewsPresenter extends RxPresenter<HotNewsContract.HotNewsCallback> {

    private int totalPage = 1;
    /**
     * Holds the most recent request so that the next load can cancel it before starting another.
     */
    private Subscription subscription;

    public void loadPosNews(int page, String type) {
        // When mView is null this condition is false, so the request is still sent even for a page
        // past the last one.
        if (totalPage < page && mView != null) {
            mView.onHotEmpty();
        } else {
            // Example: page 2 and then page 3 are requested in quick succession; page 2's request
            // is unsubscribed, so its result never reaches the callback.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = DataManager.posMovieNews(page, type)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {

                        @Override
                        public void onNext(Object o) {
                            handlePosNews((PosNewsBean) o);
                        }

                        public void handlePosNews(PosNewsBean bean) {
                            super.onNext(bean);
                            // Stored before the mView check, so paging stays correct even while no
                            // callback is attached.
                            totalPage = bean.getTotalPage();
                            if (mView != null) {
                                if (page > 1) {
                                    if (bean.getList().size() > 0) {
                                        mView.onHotNews(bean);
                                    } else {
                                        mView.onHotEmpty();
                                    }
                                } else {
                                    mView.onHotNewsMore(bean);
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (mView != null) {
                                mView.onComplete();
                            }
                        }

                        @Override
                        public void showErrorMsg(String msg) {
                            // The base subscriber handles the message first, then the callback
                            // gets it with code 0.
                            super.showErrorMsg(msg);
                            if (mView != null) {
                                mView.onResult(msg, 0);
                            }
                        }
                    });

            addSubscribe(subscription);
        }
    }
}
