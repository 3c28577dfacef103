/*
 * Runs the verification steps for cancelling an account and reports each one to an
 * AccountContract.AccountCallback view held in mView by the base presenter. sendCaptcha asks for a
 * code for a phone number; on success it shows the captcha and starts the 60-step countdown in
 * startCountdown. loadImgCaptcha fetches an image captcha, and logout sends username, captcha and
 * code, then picks a view callback from the result code. Network work runs on the io scheduler and
 * results arrive on the Android main thread. Failures reach onResult with tag 1 for logout, 2 for
 * the code request and 3 for the image captcha.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.model.bean.mine.Captcha;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.model.net.error_stream.LogoutHandler;
import fenrelin.com.cctv6.ui.contract2.AccountContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AuthenticationPresenter extends RxPresenter<AccountContract.AccountCallback> {
    private Context context;

    public AuthenticationPresenter(Context context) {
        super();
        this.context = context;
    }

    
    /**
     * Clamps a negative remainder to 0, then ticks once per second with the first tick at once.
     * take(remainder + 1) stops after the value 0, so startCountdown(3) sends 3, 2, 1, 0 to onCode
     * and then calls onCaptchaStart. onLogoutStart runs once, when the subscription begins, before
     * any tick. The subscription goes through addSubscribe, so it is held with the presenter's
     * other subscriptions.
     */
    public void startCountdown(int remainder) {
        if (remainder < 0) {
            remainder = 0;
        }
        // A final copy is needed because the anonymous Func1 cannot read remainder, which the
        // clamp above may reassign.
        final int start = remainder;
        // emits start, start - 1, ..., 0 once per second
        addSubscribe(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long t) {
                        // t counts ticks from 0, so with start 60 the fifth tick (t = 4) gives 56.
                        return start - t.intValue();
                    }
                })
                .take(remainder + 1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.onLogoutStart();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        handleCode(integer.intValue());
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCaptchaStart();
                    }

                    // A timer error is swallowed here, so the view gets no callback and no
                    // completion signal.
                    @Override
                    public void onError(Throwable e) {
                    }

                    private void handleCode(int code) {
                        mView.onCode(code);
                    }
                }));
    }

    /**
     * The view's onCaptchaError runs before the request is sent, and the second argument is always
     * "1". Unlike the other requests in this class, this subscription is not passed to
     * addSubscribe.
     */
    public void sendCaptcha(String telephone){
        if(mView != null) {
            mView.onCaptchaError();
        }
        DataManager.logoutAcode(telephone,"1")
                .map(new ExceptionHandler<Captcha>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Captcha>() {
                    @Override
                    public void onNext(Captcha captcha) {
                        handleCaptcha(captcha);
                    }

                    // The view callbacks and the countdown run only while a view is attached. The
                    // countdown starts only after onCaptchaLoaded, so a failed request starts no
                    // timer.
                    private void handleCaptcha(Captcha captcha) {
                        if(mView != null){
                            mView.onAccountError();
                            mView.onCaptchaLoaded(captcha);
                            // 60 second resend countdown
                            startCountdown(60);
                        }
                    }

                    // The base showErrorMsg runs first. Tag 2 sets this failure apart from the
                    // logout (1) and image captcha (3) failures in this class.
                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if(mView != null){
                            mView.onAccountError();
                            mView.onResult(msg,2);
                        }
                    }
                });
    }

    /**
     * On success only onImgCaptchaLoaded is called. On failure the view gets tag 3, and nothing
     * happens if no view is attached.
     */
    public void loadImgCaptcha(){
        addSubscribe(DataManager.userGetver()
            .map(new ExceptionHandler<ImgCaptcha>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( new BaseSubscriber<ImgCaptcha>() {
                @Override
                public void onNext(ImgCaptcha imgCaptcha) {
                    handleImgCaptcha(imgCaptcha);
                }
                private void handleImgCaptcha(ImgCaptcha imgCaptcha){
                    if(mView!=null){
                        mView.onImgCaptchaLoaded(imgCaptcha);
                    }
                }

                @Override
                public void showErrorMsg(String msg) {
                    super.showErrorMsg(msg);
                    if(mView!=null){
                        mView.onResult(msg,3);
                    }
                }
            }));
    }

    /**
     * The response goes through LogoutHandler instead of ExceptionHandler, so the whole
     * BaseResponse wrapper reaches onNext and its result code is read in handleResponse.
     */
    public void logout(String username, String captcha, String code) {
        addSubscribe(
            DataManager.logout(username, captcha, code)
            .map(new LogoutHandler())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( new BaseSubscriber<BaseResponse<LogoutAccountBean>>() {

                @Override
                public void onNext(BaseResponse<LogoutAccountBean> accountLogoutBeanBaseResponse) {

                    handleResponse(accountLogoutBeanBaseResponse);
                }

                // The empty body does not call super, so BaseSubscriber's own onCompleted never
                // runs for this request.
                @Override
                public void onCompleted() {
                }

                @Override
                public void showErrorMsg(String msg) {
                    super.showErrorMsg(msg);
                    if(mView!=null){
                        mView.onResult(msg,1);
                    }
                }

                // Result 0 goes to onLogoutResult, 11001 to onLogoutSuccess, and any other code
                // shows the server message with tag 1. For example, result 11001 with a non-null
                // bean calls onLogoutSuccess. A null data bean ends handling with no callback,
                // whatever the code.
                private void handleResponse(BaseResponse<LogoutAccountBean> response) {
                    if(response!=null){
                        int code = response.getRes().getResult();
                        String msg = response.getMessage();
                        LogoutAccountBean bean = response.getData();

                        if(bean==null){
                            return;
                        }
                        if(mView!=null){
                            if(code == 0){
                                mView.onLogoutResult(bean);
                            }else if(code == 11001){
                                mView.onLogoutSuccess(bean);
                            }else {
                                mView.onResult(msg,1);
                            }
                        }
                    }else {
                        // A null response shows a fixed message with tag 1.
                        mView.onResult("校验失败，请稍后再试", 1);
                    }
                }

            })
        );
    }
}
