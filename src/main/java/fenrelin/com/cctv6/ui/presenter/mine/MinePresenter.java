/*
 * Drives the personal page. It loads the page data and, when that data holds a non-empty activity
 * list, follows up with a request for the message count. Both requests run on the io scheduler and
 * report to the MineView passed to the constructor, not to the base class view. A loaded flag
 * stops a second loadMyData call from starting a request while one is still pending.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import android.content.Context;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MyManager;
import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract2.LogoutPresenter;
import fenrelin.com.cctv6.ui.views.mine.MineView;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MinePresenter extends RxPresenter implements LogoutPresenter {
    /**
     * Non-null view that receives every callback of this presenter.
     */
    MineView mineView;
    /**
     * True only while a loadMyData request is in flight; cleared on both success and error so the
     * next call can reload.
     */
    private boolean loaded = false;

    public MinePresenter(MineView mineView) {
        // A null view is rejected up front, and setPresenter links the view back to this
        // presenter.
        this.mineView = ObjectUtils.requireNonNull(mineView);
        this.mineView.setPresenter(this);
    }

    public void openUserDetail(Context context, UserDetail userDetail) {
        // Delegates straight to CyanLoginUtil with the caller's context and user detail; no
        // request goes through this presenter.
        CyanLoginUtil.loginCyan(context, userDetail);
    }

    /**
     * 加载个人数据
     */
    public void loadMyData() {
        // A call made while the flag is set does nothing.
        if (!loaded) {
            loaded = true;
            // ExceptionHandler sits before subscribeOn here, so it runs on the io thread.
            addSubscribe(DataManager
                    .myManager()
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(mineView) {

                        @Override
                        public void onNext(Object o) {
                            handleMyManager((MyManager) o);
                        }

                        private void handleMyManager(MyManager myManager) {
                            super.onNext(myManager);
                            // Cleared before the view is told, so a view that reloads from inside
                            // onContentLoaded is not blocked.
                            loaded = false;
                            // A null or empty activity list counts as failure; only a non-empty
                            // list shows content and triggers the message-count request.
                            if (myManager.getActivity_list() != null && myManager.getActivity_list().size() > 0) {
                                mineView.onContentLoaded(myManager);
                                loadMsgNum();
                            } else {
                                mineView.onContentLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loaded = false;
                            mineView.onContentLoadFailed();
                        }
                    }));
        }
    }

    /**
     * 加载我的消息数量
     */
    public void loadMsgNum() {
        // On success the view's count is updated, and on any error it is cleared rather than left
        // stale.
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
                        if (mineView != null) {
                            mineView.updateMsgNumber(msgBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mineView != null) {
                            mineView.clearMsgNumber();
                        }
                    }
                }));
    }
}
