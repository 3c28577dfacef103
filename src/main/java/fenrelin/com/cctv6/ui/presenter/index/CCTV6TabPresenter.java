/*
 * Loads the show list from the "Pos/index" endpoint for a tab view and keeps it up to date with a
 * repeating timer. loadIndex does a visible load: it shows the loading state, hands over the list
 * and selects a tab. startLooper calls onLooperTick once per period. Until a full load has
 * succeeded, each tick repeats loadIndex; after that it does a quiet refresh through
 * refreshShowList. Three flags are shared across these calls: loading and loadingByInterval allow
 * one request of each kind at a time, and hasDatas records whether the last full load delivered a
 * list. The timer runs until stopLooper is called.
 */
package fenrelin.com.cctv6.ui.presenter.index;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.main.SearchPresenter;
import fenrelin.com.cctv6.ui.views.cctv6.CCTV6TabView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CCTV6TabPresenter extends RxPresenter implements SearchPresenter {

    /**
     * Set from the start of loadIndex until its request delivers, completes or fails; a second
     * loadIndex while it is set returns at once.
     */
    private boolean loading = false;
    /**
     * Guards the quiet refresh in onLooperTick in the same way and is reset on that request's
     * success or error.
     */
    private boolean loadingByInterval = false;
    /**
     * Set after a full load delivers a list and cleared when that load fails; onLooperTick uses it
     * to choose between a full load and a quiet refresh.
     */
    private boolean hasDatas = false;
    CCTV6TabView tabView;
    /**
     * Handle of the running interval timer; each startLooper replaces it.
     */
    private Subscription looperSubscription;

    public CCTV6TabPresenter(CCTV6TabView view) {
        this.tabView = ObjectUtils.requireNonNull(view);
        this.tabView.setPresenter(this);
    }


    @Override
    public void loadIndex() {
        if (loading) return;
        loading = true;
        tabView.showLoading();
        addSubscribe(DataManager.cctv6Index("Pos/index")
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ShowList>(tabView) {
                    @Override
                    public void onNext(ShowList showList) {
                        super.onNext(showList);
                        loading = false;
                        tabView.showShowList(showList);
                        // Selects the first week entry whose current field is non-empty. For
                        // example, with entries empty, empty, set, tab 2 is selected; if no entry
                        // is set, no tab is selected.
                        for (int i = 0; i < showList.getWeeklist().size(); i++) {
                            if (!StringUtils.isEmpty(showList.getWeeklist().get(i).getCurrent())) {
                                tabView.selectTab(i);
                                break;
                            }
                        }
                        hasDatas = true;
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        loading = false;
                        hasDatas = false;
                    }
                })
        );
    }

    @Override
    public void startLooper(long time) {
        // Cancels any earlier timer first, so a repeated call does not leave two timers running
        // side by side.
        stopLooper();
        looperSubscription = Observable
                .interval(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onLooperTick();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timer error is only printed, and the interval ends with it.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onLooperTick() {
        // start to load data
        if (!hasDatas) {
            // Until a full load has succeeded, each tick retries the visible load, which itself
            // returns early while one is still running.
            loadIndex();
        } else {
            if (loadingByInterval) return;
            loadingByInterval = true;
            // Quiet refresh: there is no loading state and no tab selection. Failures are only
            // printed and leave hasDatas set.
            addSubscribe(DataManager.cctv6Index("Pos/index")
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ShowList>() {
                        @Override
                        public void call(ShowList showList) {
                            loadingByInterval = false;
                            tabView.refreshShowList(showList);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadingByInterval = false;
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    @Override
    public void stopLooper() {
        if (looperSubscription != null && !looperSubscription.isUnsubscribed())
            looperSubscription.unsubscribe();
    }
}
