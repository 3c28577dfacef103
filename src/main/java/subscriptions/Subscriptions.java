package subscriptions;

import reactive.Subscription;
import reactive.functions.Action0;

/**
 * Subscription functions.
 */
public final class Subscriptions {
    /**
     * A Subscription to an empty resource: it reports unsubscribed only after unsubscribe().
     */
    static final class EmptySubscription implements Subscription {
        private volatile boolean unsubscribed;
        @Override
        public void unsubscribe() { unsubscribed = true; }
        @Override
        public boolean isUnsubscribed() { return unsubscribed; }
    }

    /**
     * Returns an empty subscription that does nothing.
     * @return a no-operation subscription
     */
    public static Subscription empty() {
        // Each call returns a new object, so unsubscribing one leaves the others subscribed.
        return new EmptySubscription();
    }

    /**
     * Creates and returns a {@code Subscription} that invokes the given {@link Action0}
     * when unsubscribed.
     *
     * @param unsubscribe the {@link Action0} to invoke when {@link Subscription#unsubscribe} is called
     * @return a {@link Subscription}
     */
    public static Subscription from(Action0 unsubscribe) {
        return ActionSubscription.create(unsubscribe);
    }
}
