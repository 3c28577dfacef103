/*
 * Loads paged master-word lists and reports them through the MasterWordCallback held in mView,
 * with every callback guarded against a null mView. totalPage is kept between calls and refreshed
 * from each response's totalpage, and it stops requests for pages past the last one. Page 1 goes
 * to onMoreWordsAppend, later non-empty pages to onMoreWords, and an empty later page to
 * onWordsEmpty. Completion is reported with onComplete, and error messages with onResult and code
 * 1.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.MasterWordMoreBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MasterWordContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MasterWordPresenter extends RxPresenter<MasterWordContract.MasterWordCallback> {

    private int totalPage = 1;

    public void loadMasterWords(int page, String type) {
        // Example: with totalpage 2 from the last response, a call for page 3 sends no request and
        // only calls onWordsEmpty.
        if (totalPage < page) {
            if (mView != null) {
                mView.onWordsEmpty();
            }
        } else {
            // getMasterList takes type first and then page, the reverse of this method's
            // parameters.
            DataManager.getMasterList(type, page)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {

                        @Override
                        public void onNext(Object o) {
                            handleMasterWords((MasterWordMoreBean) o);
                        }

                        @Override
                        public void onCompleted() {
                            // Reached only after a successful stream, since an RxJava stream ends
                            // with either onCompleted or onError, never both.
                            super.onCompleted();
                            if (mView != null) {
                                mView.onComplete();
                            }
                        }

                        @Override
                        public void showErrorMsg(String msg) {
                            // The base subscriber handles the message first, then the callback
                            // gets it with code 1.
                            super.showErrorMsg(msg);
                            if (mView != null) {
                                mView.onResult(msg, 1);
                            }
                        }

                        public void handleMasterWords(MasterWordMoreBean bean) {
                            // The base subscriber sees the bean first; totalPage is then updated
                            // even when mView is gone, so later page checks stay correct.
                            super.onNext(bean);
                            totalPage = bean.getTotalpage();
                            if (mView != null) {
                                if (page > 1) {
                                    if (bean.getList().size() > 0) {
                                        mView.onMoreWords(bean);
                                    } else {
                                        mView.onWordsEmpty();
                                    }
                                } else {
                                    mView.onMoreWordsAppend(bean);
                                }
                            }
                        }
                    });
        }
    }
}
