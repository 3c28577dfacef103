/*
 * Pages through position news for a school and reports each page to the attached view. totalPage
 * keeps the page count from the latest response. While a view is attached, a request for a page
 * beyond that count is answered with onPosEmpty without calling DataManager. Responses pass
 * through ExceptionHandler, are fetched on io and are delivered on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.PosNewsContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PosNewsPresenter2 extends RxPresenter<PosNewsContract.PosNewsCallback> {

    /**
     * This starts at 1 so the first request for page 1 goes out, and each response overwrites it
     * with getTotalPage. For example, a reply of 3 lets pages up to 3 through and answers page 4
     * with onPosEmpty.
     */
    private int totalPage = 1;

    public void loadPosNews(final int page, String schoolId) {
        // If no view is attached, the condition is false and the request still goes out through
        // the else branch.
        if (totalPage < page && mView != null) {
            mView.onPosEmpty();
        } else {
            DataManager.posMovieNews(page, schoolId)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<PosNewsBean>() {

                        @Override
                        public void onNext(PosNewsBean posBean) {
                            handleNews(posBean);
                        }

                        private void handleNews(PosNewsBean posBean) {
                            super.onNext(posBean);
                            // This is updated before the view callbacks, so the next loadPosNews
                            // call checks against this response's count.
                            totalPage = posBean.getTotalPage();
                            if (mView != null) {
                                // Pages after the first go to onPosNews, or to onPosEmpty when
                                // their list is empty. Any page of 1 or less goes to
                                // onPosNewsMore, even with an empty list.
                                if (page > 1) {
                                    if (posBean.getList().size() > 0) {
                                        mView.onPosNews(posBean);
                                    } else {
                                        mView.onPosEmpty();
                                    }
                                } else {
                                    mView.onPosNewsMore(posBean);
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (mView != null) {
                                // onComplete runs only on completion. Errors go to onResult
                                // with code 0 instead.
                                mView.onComplete();
                            }
                        }

                        @Override
                        public void showErrorMsg(String msg) {
                            // The base handling runs first, then the view gets the message with
                            // code 0.
                            super.showErrorMsg(msg);
                            if (mView != null) {
                                mView.onResult(msg, 0);
                            }
                        }
                    });
        }
    }
}
