/*
 * Loads one page of the live broadcasts the user has booked and passes the MySubLiveBean to the
 * view's onSubLive, or an error text to onError. Requests run on the io scheduler,
 * ExceptionHandler and delivery run on the main thread, and the subscription is kept through
 * addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MySubLiveBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MineLiveContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SubLivePresenter extends RxPresenter<MineLiveContract.MineLiveCallback> {
    /**
     * 加载我预约的直播列表
     *
     * @param page 页码
     */
    public void loadSubLive(int page) {
        // Each call is independent: several pages can be in flight at once, and results arrive in
        // completion order, not page order.
        addSubscribe(
                DataManager
                        .getMySubLive(page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ExceptionHandler())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                showSubLive((MySubLiveBean) o);
                            }

                            /**
                             * 显示直播列表
                             * @param listBeans
                             */
                            private void showSubLive(MySubLiveBean listBeans) {
                                // A null mView at delivery time means the view gets no callback.
                                if (mView != null) {
                                    mView.onSubLive(listBeans);
                                }
                            }

                            @Override
                            public void showErrorMsg(String msg) {
                                if (mView != null) {
                                    mView.onError(msg);
                                }
                            }
                        }));
    }
}
