package subscriptions;

import reactive.Subscription;
import reactive.support.subscriptions.MultipleAssignmentSubscription;

/**
 * A {@link Subscription} that delegates to an underlying {@link Subscription} which can be set
 * with {@link #set(Subscription)}.
 */
public final class SerialSubscription implements Subscription {
    /**
     * All state lives in the delegate. This class only adds the null check on set.
     */
    final MultipleAssignmentSubscription delegate = new MultipleAssignmentSubscription();

    @Override
    public boolean isUnsubscribed() {
        return delegate.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        delegate.unsubscribe();
    }

    /**
     * Sets the underlying subscription.
     * 
     * @param s
     *          {@link Subscription} to set
     * @throws IllegalArgumentException
     *          if the subscription is null
     */
    public void set(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }

        // The delegate's update decides what happens to the previously set subscription.
        delegate.update(s);
    }

}
