/*
 * Wraps the Changyan SDK's callback-based user-info request as an RxJava Observable source. Each
 * subscription starts one getUserInfo request, and its listener turns the result into onNext plus
 * onCompleted, or into onError. Both callbacks check whether the subscriber has left, so late
 * answers are dropped.
 */
package fenrelin.com.cctv6.utils;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;

import fenrelin.com.cctv6.app.BaseApp;
import rx.Observable;
import rx.Subscriber;

/**
 * Emits the comment-service (Changyan) user id of the signed-in user, then completes; a failed
 * lookup ends in onError.
 */
public class UserIdFetcher implements Observable.OnSubscribe<String> {

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        try {
            // The request completes asynchronously through the listener; call returns before any
            // item is emitted.
            CyanSdk.getInstance(BaseApp.getInstance()).getUserInfo(new CyanRequestListener<UserInfoResp>() {
                @Override
                public void onRequestSucceeded(UserInfoResp resp) {
                    if (!subscriber.isUnsubscribed()) {
                        // The id is emitted as text, so subscribers get a String whatever numeric
                        // type user_id has.
                        subscriber.onNext(String.valueOf(resp.user_id));
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            });
        } catch (CyanException e) {
            // This covers the SDK refusing the request up front, before any callback could run;
            // unlike the callbacks, it does not check isUnsubscribed.
            subscriber.onError(e);
        }
    }
}
