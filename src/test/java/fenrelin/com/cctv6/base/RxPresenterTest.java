/*
 * Unit checks of RxPresenter's subscription handling, without Robolectric. detachView unsubscribes
 * every subscription added through addSubscribe and clears mView. A presenter that has been
 * detached still accepts new subscriptions and cancels them on the next detach.
 */
package fenrelin.com.cctv6.base;

import org.junit.Test;

import rx.Subscription;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RxPresenterTest {

    @Test
    public void detachingTheViewCancelsEveryRequestAndDropsTheView() {
        RxPresenter<String> presenter = new RxPresenter<>();
        presenter.attachView("view");
        // Subscriptions to subjects that never emit stay live until they are unsubscribed, so
        // their state shows only what detachView did.
        Subscription first = PublishSubject.create().subscribe();
        Subscription second = PublishSubject.create().subscribe();
        presenter.addSubscribe(first);
        presenter.addSubscribe(second);

        presenter.detachView();

        assertTrue(first.isUnsubscribed());
        assertTrue(second.isUnsubscribed());
        assertNull(presenter.mView);
    }

    @Test
    public void requestsAddedAfterADetachRunUntilTheNextOne() {
        RxPresenter<String> presenter = new RxPresenter<>();
        // Detaching with nothing attached and nothing added must not throw.
        presenter.detachView();
        Subscription later = PublishSubject.create().subscribe();
        presenter.addSubscribe(later);
        // The subscription added after the first detach is still live, so a detach does not block
        // later additions.
        assertFalse(later.isUnsubscribed());
        presenter.detachView();
        assertTrue(later.isUnsubscribed());
    }
}
