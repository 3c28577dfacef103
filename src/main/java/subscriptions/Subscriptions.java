package subscriptions;

import reactive.Subscription;
import reactive.functions.Action0;

/**
 * Subscription functions.
 */
public final class Subscriptions {
    /**
     * A Subscription to an empty resource.
     */
    private static final EmptySubscription UNSUBSCRIBED = new EmptySubscription();

    /**
     * Stateless and always reports unsubscribed, so a single shared instance serves every caller.
     */
    static final class EmptySubscription implements Subscription {
        @Override
        public void unsubscribe() { }
        @Override
        public boolean isUnsubscribed() { return true; }
    }

    /**
     * Returns an empty subscription that does nothing.
     * @return a no-operation subscription
     */
    public static Subscription empty() {
        // Every call returns the same object, and isUnsubscribed() on it is always true.
        return UNSUBSCRIBED;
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
