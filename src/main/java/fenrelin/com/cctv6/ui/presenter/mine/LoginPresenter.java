/*
 * Handles login for a LoginView in four ways: password login with an image code, third-party (sns)
 * login, fetching the image captcha, and WeChat login. The WeChat path trades an authorization
 * code for a token and then calls snsLogin. Every path except loadCaptcha shows the view's waiting
 * dialog first, and all run network work on io with results on the main thread. A failed password
 * login whose mapped error code is 10019 makes the view show its captcha. None of these
 * subscriptions is passed to addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.bean.mine.WeixinToken;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionEngine;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract2.AccountPresenter;
import fenrelin.com.cctv6.ui.views.mine.LoginView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends RxPresenter implements AccountPresenter {
    LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = ObjectUtils.requireNonNull(loginView);
        this.loginView.setPresenter(this);
    }

    /**
     * Success goes to onLoginSuccess. Failures go through the overridden onError below.
     */
    public void login(String username, String password, String imgcode) {
        loginView.showWaitingDialog();
        DataManager.login(username, password, imgcode)
                .map(new ExceptionHandler<UserDetail>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserDetail>(loginView) {
                    @Override
                    public void onNext(UserDetail userDetail) {
                        handleUser(userDetail);
                    }

                    private void handleUser(UserDetail userDetail) {
                        loginView.onLoginSuccess(userDetail);
                    }

                    // The base error handling runs first. Then the throwable is converted again
                    // through ExceptionEngine to read its numeric code, and only a match adds
                    // showCaptcha.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // this error code asks for the image captcha
                        if(ExceptionEngine.handleException(e).code == 10019){
                            loginView.showCaptcha();
                        }
                    }
                });
    }

    /**
     * Follows the same flow as login but has no onError override, so failures get only
     * BaseSubscriber's handling.
     */
    public void snsLogin(String access_token, String username, String head_img, String country, String third_name) {
        loginView.showWaitingDialog();
        DataManager.snsLogin(access_token, username, head_img, country, third_name)
                .map(new ExceptionHandler<UserDetail>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserDetail>(loginView) {
                    @Override
                    public void onNext(UserDetail userDetail) {
                        handleUser(userDetail);
                    }

                    private void handleUser(UserDetail userDetail) {
                        loginView.onLoginSuccess(userDetail);
                    }
                });
    }

    /**
     * No waiting dialog is shown here. The fetched image goes straight to loginView.loadCaptcha.
     */
    public void loadCaptcha() {
        DataManager.userGetver()
                .map(new ExceptionHandler<ImgCaptcha>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new BaseSubscriber<ImgCaptcha>(loginView) {
                    @Override
                    public void onNext(ImgCaptcha captcha) {
                        handleCaptcha(captcha);
                    }
                    private void handleCaptcha(ImgCaptcha captcha){
                        loginView.loadCaptcha(captcha);
                    }
                });

    }

    /**
     * The token request skips ExceptionHandler and uses raw Observable and Action1 types, so each
     * callback receives Object and casts it. On success it calls snsLogin, which shows the waiting
     * dialog again. On failure it closes the dialog and shows a fixed toast.
     */
    public void loginByWeixin(String code) {
        loginView.showWaitingDialog();

        Observable observable = DataManager.getTokenByWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Action1 action1 = new Action1(){
            @Override
            public void call(Object token){
                // The raw Action1 receives Object, so the emitted value is cast back to
                // WeixinToken.
                WeixinToken weixinToken = (WeixinToken) token;
                handleToken(weixinToken);
            }

            private void handleToken(WeixinToken token) {
                // The unionid is passed as the username, the head image and country are empty
                // strings, and the third-party name is "weixin".
                snsLogin(token.getAccess_token(), token.getUnionid(), "", "", "weixin");
            }
        };

        Action1 errorAction = new Action1(){
            @Override
            public void call(Object throwable){
                Throwable throwable1 = (Throwable)throwable;
                handleError(throwable1);
            }

            // This closes the dialog opened at the start of loginByWeixin, because nothing else in
            // this path would do it on failure.
            private void handleError(Throwable error) {
                error.printStackTrace();
                loginView.dismissWaitingDialog();
                loginView.showToast("登录失败");
            }
        };
        // The subscription starts here, with separate success and error actions.
        observable.subscribe(action1, errorAction);
    }

}
