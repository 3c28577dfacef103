/*
 * Handles the verification steps before registration or password recovery: sending an SMS code,
 * loading an image captcha, checking a submitted code, and running the resend countdown. Each
 * network call runs on the io scheduler, delivers on the main thread, and reports to the
 * RegisterView given to the constructor through a BaseSubscriber built with that view. A
 * successful send of either kind of SMS code starts a 60 second countdown. checkCode, on success,
 * opens the set-password step with the same phone, code and type it was given.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.Captcha;
import fenrelin.com.cctv6.model.bean.mine.CheckCode;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract2.SmsPresenter;
import fenrelin.com.cctv6.ui.views.mine.RegisterView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterPresenter extends RxPresenter implements SmsPresenter {
    /**
     * Non-null view that receives every callback; also the view passed to each BaseSubscriber.
     */
    RegisterView registerView;

    public RegisterPresenter(RegisterView registerView) {
        this.registerView = ObjectUtils.requireNonNull(registerView);
        this.registerView.setPresenter(this);
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     */
    public void sendVerCode(String phoneNumber, String msgId) {
        registerView.showWaitingDialog();
        DataManager
                .sendVer(phoneNumber, msgId)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(registerView) {
                    @Override
                    public void onNext(Object o) {
                        handleCaptcha((Captcha) o);
                    }

                    /**
                     * 处理发送结果
                     * @param captcha
                     */
                    private void handleCaptcha(Captcha captcha) {
                        // onCaptchaSent runs before startCountdown, so the view has the send
                        // result before the first countdown value reaches it.
                        registerView.onCaptchaSent(captcha);
                        //发送成功即开始倒数，不需要验证码正确
                        startCountdown(60);
                    }
                });
    }

    /**
     * 发送找回密码验证码
     *
     * @param phoneNumber 手机号
     */
    public void sendFindPassCode(String phoneNumber) {
        registerView.showWaitingDialog();
        // Same flow as sendVerCode, but only the phone number is sent, to findPassVer; success
        // also starts the 60 second countdown.
        DataManager
                .findPassVer(phoneNumber)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(registerView) {
                    @Override
                    public void onNext(Object o) {
                        handleCaptcha((Captcha) o);
                    }

                    /**
                     * 处理发送结果
                     * @param captcha
                     */
                    private void handleCaptcha(Captcha captcha) {
                        registerView.onCaptchaSent(captcha);
                        //发送成功即开始倒数，不需要验证码正确
                        startCountdown(60);
                    }

                });
    }

    /**
     * 获取图形验证码
     * 加载图形验证码
     */
    public void loadImgCaptcha() {
        // No waiting dialog here; the image captcha is simply handed to the view when it arrives.
        DataManager
                .userGetver()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(registerView) {
                    @Override
                    public void onNext(Object o) {
                        handleImgCaptcha((ImgCaptcha) o);
                    }

                    /**
                     * 处理验证码数据
                     * @param imgCaptcha
                     */
                    private void handleImgCaptcha(ImgCaptcha imgCaptcha) {
                        registerView.showImgCaptcha(imgCaptcha);
                    }
                });
    }

    /**
     * 验证短信验证码
     *
     * @param phoneNum
     * @param msg
     * @param type
     */
    public void checkCode(final String phoneNum, final String msg, final String type) {
        // phoneNum, msg and type are final because the success handler forwards them unchanged to
        // openSetPassword.
        registerView.showWaitingDialog();
        DataManager
                .checkCode(phoneNum, msg, type)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(registerView) {
                    @Override
                    public void onNext(Object o) {
                        handleCheckCode((CheckCode) o);
                    }

                    private void handleCheckCode(CheckCode checkCode) {
                        // The set-password step receives the original phone number, code and type
                        // alongside the check result.
                        registerView.openSetPassword(checkCode, phoneNum, msg, type);
                    }
                });
    }

    /**
     * 倒数计时
     *
     * @param second 秒数
     */
    public void startCountdown(final int second) {
        // Negative counts are clamped to 0, which still emits a single 0 and then completes.
        final int start = second < 0 ? 0 : second;
        // interval with zero initial delay emits 0, 1, 2, ... once a second, the first one
        // immediately; take(start + 1) stops after the value that maps to 0, so a start of 60
        // gives 61 values over 60 seconds and then onCompleted.
        addSubscribe(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long aLong) {
                                return toRemaining(aLong);
                            }

                            /**
                             * 转换成剩余数字
                             * @param aLong
                             * @return
                             */
                            private Integer toRemaining(Long aLong) {
                                // Remaining is start minus ticks elapsed: for start 60, tick 0
                                // gives 60 and tick 60 gives 0.
                                return start - aLong.intValue();
                            }
                        })
                        .take(start + 1)
                        .doOnSubscribe(new Action0() {
                            // Runs at subscription time, so the countdown view is shown before the
                            // first number is delivered.
                            @Override
                            public void call() {
                                registerView.showCountdown();
                            }
                        })
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                                // After the last value (0) the countdown ends and the button to
                                // request a new code comes back.
                                registerView.showGetCaptchaButton();
                            }

                            // An error ends the countdown with no view callback.
                            @Override
                            public void onError(Throwable e) {
                                //do nothing
                            }

                            @Override
                            public void onNext(Object o) {
                                updateCountdown((Integer) o);
                            }

                            /**
                             * 更新倒数控件
                             * @param remaining
                             */
                            private void updateCountdown(Integer remaining) {
                                registerView.updateCountdown(remaining);
                            }
                        }));
    }
}
