/*
 * Loads the data for an account-cancellation page into a LogoutContract.LogoutCallback view.
 * loadLogoutTips fetches the tips. When they arrive non-null, it shows them and then calls
 * loadLogoutInfo, which fetches a string map and passes its "mobile" and "real_mobile" entries to
 * the view. Errors reach onResult with tag 0 for the tips and 1 for the info, and both
 * subscriptions go through addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import java.util.Map;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract2.LogoutContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LogoutPresenter extends RxPresenter<LogoutContract.LogoutCallback> {

    public void loadLogoutTips(){
        addSubscribe(DataManager.logoutTips()
                .map(new ExceptionHandler<LogoutAccountBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new BaseSubscriber<LogoutAccountBean>() {
                    @Override
                    public void onNext(LogoutAccountBean bean) {
                        handleBean(bean);
                    }
                    // The info request is chained only after the tips are shown. A null bean shows
                    // a fixed failure message with tag 0 and skips the info request. With no view
                    // attached, nothing happens and the info request is not sent either.
                    private void handleBean(LogoutAccountBean bean){
                        if(mView!=null){
                            if(bean!=null){
                                mView.onLogoutLoaded(bean);
                                loadLogoutInfo();
                            }else {
                                mView.onResult("获取数据失败，请稍后再试",0);
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if(mView!=null){
                            mView.onResult(msg,0);
                        }
                    }

                    // The empty body does not call super, so BaseSubscriber's own completion
                    // handling does not run for the tips request.
                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    public void loadLogoutInfo(){
        addSubscribe(DataManager.logoutInfo()
                .map(new ExceptionHandler<Map<String, String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new BaseSubscriber<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> map) {
                        handleInfo(map);
                    }
                    // map.get returns null for a missing key, and that null is passed to the view
                    // unchanged.
                    private void handleInfo(Map<String,String> map){
                        if(mView!=null){
                            mView.onLogoutFailed(map.get("mobile"),map.get("real_mobile"));
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if(mView!=null){
                            mView.onResult(msg,1);
                        }
                    }

                }));
    }
}
