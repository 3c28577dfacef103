/*
 * Runs a countdown for the attached view: onLike fires when counting starts and onShare when it
 * ends, whether the ticks run out, an error occurs, or the start value is not positive while a
 * view is attached. Ticks are produced on the io scheduler and delivered on the main thread, and
 * the subscription is handed to addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter;

import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.ActionContract;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CountdownPresenter extends RxPresenter<ActionContract.ActionCallback> {
    public void startCountdown(final int seconds) {
        // With no time to count and a view attached, both callbacks run back to back and no timer
        // is started.
        if (seconds <= 0 && mView != null) {
            mView.onLike();
            mView.onShare();
            return;
        }
        // emits seconds, seconds - 1, ..., 0 once per second
        addSubscribe(Observable.interval(0L, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long ticketCount) {
                        // The tick index counts up from 0, so subtracting it counts down, and
                        // take(seconds + 1) stops after the value 0. For example, seconds 3 yields
                        // 3, 2, 1, 0 and then completes.
                        return seconds - ticketCount.intValue();
                    }
                }).take(seconds + 1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs once, when the chain is subscribed on the thread calling
                        // startCountdown, because it sits below subscribeOn. So onLike comes
                        // before any tick.
                        if (mView != null) {
                            mView.onLike();
                        }
                    }
                }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Completion follows the tick that produced 0.
                        if (mView != null) {
                            mView.onShare();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does, so the view
                        // still gets onShare.
                        if (mView != null) {
                            mView.onShare();
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        onTick(integer);
                    }

                    public void onTick(Integer integer) {
                    }
                }));
    }
}
