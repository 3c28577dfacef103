/*
 * Requests the current message count and passes the MyMsgNumBean to the attached view through
 * onMsgNum, or an error text through onError. Work runs on the io scheduler, results arrive on the
 * main thread, and the subscription is kept via addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MineMsgNumContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MsgNumPresenter extends RxPresenter<MineMsgNumContract.MineMsgNumCallback> {
    /**
     * 加载我的消息数量
     */
    public void loadMsgNum() {
        // ExceptionHandler is mapped after observeOn, so it runs on the main thread.
        addSubscribe(DataManager
                .getMsgNum("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showMsgNum((MyMsgNumBean) o);
                    }

                    /**
                     * 显示消息数量
                     * @param msgBean
                     */
                    private void showMsgNum(MyMsgNumBean msgBean) {
                        // The result is dropped if no view is attached by delivery time.
                        if (mView != null) {
                            mView.onMsgNum(msgBean);
                        }
                    }

                    // Only showErrorMsg is overridden for failures; any other error handling is
                    // left to BaseSubscriber.
                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null) {
                            mView.onError(msg);
                        }
                    }
                }));
    }
}
