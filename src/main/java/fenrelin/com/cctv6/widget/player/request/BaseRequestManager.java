/*
 * Shared base for play-URL requesters. Subclasses start RxJava requests, register each
 * Subscription through addSubscription, and report outcomes through handleSuccess or handleError
 * to the callback set by setCallBackListener. cancel() unsubscribes all registered requests at
 * once.
 */
package fenrelin.com.cctv6.widget.player.request;

import com.m1905.videolib.bean.VideoBean;
import com.m1905.videolib.request.IRequestManager;
import com.m1905.videolib.request.IVideoRequestCallBack;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseRequestManager<T> implements IRequestManager<T> {

    protected CompositeSubscription subscriptions;

    /**
     * Null until setCallBackListener runs; while it is null, results and errors are dropped.
     */
    IVideoRequestCallBack callback;

    @Override
    public void setParams(T params) {
    }

    @Override
    public void requestPlayUrl() {

    }

    @Override
    public void setCallBackListener(IVideoRequestCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        cancelSubscriptions();
    }

    @Override
    public void handleSuccess(VideoBean videoBean) {
        if (callback != null)
            callback.onSuccess(videoBean);
    }

    @Override
    public void handleError(int code, String msg) {
        // The callback takes the message first and the code second.
        if (callback != null)
            callback.onError(msg, code);
    }

    protected void cancelSubscriptions() {
        if (subscriptions != null) {
            // clear() unsubscribes every added request but keeps the composite usable, so later
            // addSubscription calls still work.
            subscriptions.clear();
        }
    }

    /**
     * 用于取消请求的Observable
     */
    protected void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

}
