/*
 * Presenter base that holds the view and collects Rx subscriptions in one CompositeSubscription.
 * Requests register their Subscription through addSubscribe, and detachView clears the view and
 * then unsubscribes them all. The composite is created lazily and dropped after unsubscribing.
 */
package fenrelin.com.cctv6.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @class:RxPresenter
 * Base of the presenters that load through Rx. Each request's Subscription is handed to
 * addSubscribe, and detachView unsubscribes all of them, so no result reaches a detached view.
 */
public class RxPresenter<T> implements BasePresenter<T> {

    protected T mView;
    /**
     * Null until the first addSubscribe and again after unSubscribe.
     */
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Unsubscribes every request added so far. A later addSubscribe starts a new set.
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Dropped rather than kept, because an unsubscribed CompositeSubscription in RxJava
            // unsubscribes anything added to it later at once.
            mCompositeSubscription = null;
        }
    }

    protected void addSubscribe(Subscription subscription) {
        // Created on demand, so a presenter that never subscribes never allocates one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // The view is cleared before unsubscribing, so subscribers that check mView for null see
        // it gone during teardown.
        this.mView = null;
        unSubscribe();
    }
}
