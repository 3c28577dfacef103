package subscriptions;

import reactive.Subscription;
import reactive.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subscription that represents a group of Subscriptions that are unsubscribed together.
 */
public final class CompositeSubscription implements Subscription {
    /**
     * Created on the first add and reset to null by clear and unsubscribe. Guarded by this
     * object's lock.
     */
    private Set<Subscription> subscriptions;
    /**
     * Volatile so the checks made outside the lock see unsubscription without taking the lock.
     */
    private volatile boolean unsubscribed;

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription} if the
     * {@code CompositeSubscription} is not yet unsubscribed. If the {@code CompositeSubscription} <em>is</em>
     * unsubscribed, {@code add} will indicate this by explicitly unsubscribing the new
     * {@code Subscription} as well.
     *
     * @param s
     *            the {@link Subscription} to add
     */
    public void add(final Subscription s) {
        // A subscription that is already unsubscribed is never stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                // Checked again under the lock, because unsubscribe may have run between the first
                // check and taking the lock.
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only when this composite is already unsubscribed, so the late addition is
        // released at once.
        s.unsubscribe();
    }

    /**
     * Removes a {@link Subscription} from this {@code CompositeSubscription}, and unsubscribes the
     * {@link Subscription}.
     *
     * @param s
     *            the {@link Subscription} to remove
     */
    public void remove(final Subscription s) {
        if (unsubscribed) {
            return;
        }
        boolean unsub = false;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // Only a subscription that was actually held is unsubscribed. One not in the set is
            // left alone.
            unsub = subscriptions.remove(s);
        }
        if (unsub) {
            // if we removed successfully we then need to call unsubscribe on it
            s.unsubscribe();
        }
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription} and remove
     * them from the {@code CompositeSubscription} so that the {@code CompositeSubscription} is empty and able
     * to manage new subscriptions.
     */
    public void clear() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // The set is detached under the lock and unsubscribed outside it. Unlike unsubscribe,
            // the flag stays false, so later adds are still accepted.
            unsubscribe = subscriptions;
            subscriptions = null;
        }
        unsubscribeAll(unsubscribe);
    }

    @Override
    public void unsubscribe() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            unsubscribe = subscriptions;
            subscriptions = null;
        }
        unsubscribeAll(unsubscribe);
    }

    /**
     * Every member is unsubscribed even if some throw. The collected errors are passed to
     * Exceptions.throwIfAny only after the loop.
     */
    private static void unsubscribeAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }
}
