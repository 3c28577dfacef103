/*
 * Fetches a page of exclusive content for a category and passes it to the attached callback, or
 * passes its error message to onError. The request is tracked with addSubscribe. Every callback
 * checks mView first, because no view may be attached when the result arrives.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.ExclusiveBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.ExclusiveContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExclusivePresenter extends RxPresenter<ExclusiveContract.ExclusiveCallback> {

    public void loadExclusive(String catId, final int page) {

        addSubscribe(DataManager.getExclusive(catId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleExclusive((ExclusiveBean) o);

                    }

                    public void handleExclusive(ExclusiveBean exclusiveBean) {

                        if (null != ExclusivePresenter.this.mView) {

                            ExclusivePresenter.this.mView.onExclusive(exclusiveBean);

                        }

                    }

                    // Overrides BaseSubscriber's error path without calling super, so the message
                    // reaches the view only through onError.
                    @Override
                    public void showErrorMsg(String msg) {

                        if (null != ExclusivePresenter.this.mView) {

                            ExclusivePresenter.this.mView.onError(msg);

                        }

                    }
                }));

    }

}
