/*
 * Finishes the two flows that start from a verified SMS code: registering a new account and
 * resetting a forgotten password. Each shows the view's waiting dialog, sends the request on the
 * io scheduler, runs ExceptionHandler there, and delivers on the main thread to the
 * SetPasswordView given to the constructor. Failures go to a BaseSubscriber built with that view.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.mine.PasswordPresenter;
import fenrelin.com.cctv6.ui.views.mine.SetPasswordView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SetPasswordPresenter extends RxPresenter implements PasswordPresenter {
    /**
     * Non-null view receiving all callbacks.
     */
    SetPasswordView setPasswordView;

    public SetPasswordPresenter(SetPasswordView setPasswordView) {
        // Rejects a null view and registers this presenter with it.
        this.setPasswordView = ObjectUtils.requireNonNull(setPasswordView);
        this.setPasswordView.setPresenter(this);
    }

    /**
     * 注册
     *
     * @param password
     * @param checkCode
     * @param username
     * @param mobile
     * @param msg
     */
    public void registerUser(String password, String checkCode, String username, String mobile, String msg) {
        // The five values go to userRegister in the order given; success is reported through the
        // view's login-success callback with the returned UserDetail.
        setPasswordView.showWaitingDialog();
        DataManager
                .userRegister(password, checkCode, username, mobile, msg)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(setPasswordView) {
                    @Override
                    public void onNext(Object o) {
                        showRegisterResult((UserDetail) o);
                    }

                    /**
                     * show register result
                     * @param userDetail
                     */
                    private void showRegisterResult(UserDetail userDetail) {
                        setPasswordView.onLoginSuccess(userDetail);
                    }
                });
    }

    /**
     * 找回密码
     *
     * @param repassword
     * @param newpass
     * @param checkcode
     */
    public void findPassword(String repassword, String newpass, String checkcode) {
        // On success the string returned by findPass is handed unchanged to navigateToLogin.
        setPasswordView.showWaitingDialog();
        DataManager
                .findPass(repassword, newpass, checkcode)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(setPasswordView) {
                    @Override
                    public void onNext(Object o) {
                        showFindPassResult((String) o);
                    }

                    /**
                     * show find pass result
                     * @param s
                     */
                    private void showFindPassResult(String s) {
                        setPasswordView.navigateToLogin(s);
                    }
                });
    }
}
