/*
 * Fetches one page of the user's messages of a given type and hands the parsed MyMsgBean to the
 * attached view through onMsg, or an error text through onError. The request runs on the io
 * scheduler and is delivered on the Android main thread. Its subscription is registered with
 * addSubscribe so the base presenter holds it.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MyMsgBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MineMsgContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MessageListPresenter extends RxPresenter<MineMsgContract.MineMsgCallback> {
    /**
     * 加载我的消息列表
     * @param type 消息类型
     * @param page 消息页码
     */
    public void loadMessages(String type, int page) {
        // Only the "sublive" and "system" types start a request; any other type returns without
        // any view callback. type must be non-null, because contentEquals is invoked on it.
        if (type.contentEquals("sublive") || type.contentEquals("system")) {
            // ExceptionHandler is mapped after observeOn, so it runs on the main thread.
            addSubscribe(
                    DataManager
                            .getMsgList(type, page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new ExceptionHandler())
                            .subscribe(new BaseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    showMessages((MyMsgBean) o);
                                }

                                /**
                                 * 显示消息列表
                                 * @param msgBean
                                 */
                                private void showMessages(MyMsgBean msgBean) {
                                    // The result is dropped when no view is attached by the time
                                    // it arrives.
                                    if (mView != null) {
                                        mView.onMsg(msgBean);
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
}
