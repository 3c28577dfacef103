/*
 * Loads a live picture-and-text feed for a LivePicsTextView and keeps it updated while the feed is
 * live. If the server sends a default message, loadTeletext shows only that. Otherwise it starts
 * or stops a polling timer based on the feed status and marks which entries are pinned. It then
 * either appends a page (flag "1") or replaces the whole list with the pinned entries first. Each
 * timer tick calls appendTeletext with the view's current looper id, and any non-empty result goes
 * to replacePics. The timer period is loopTimeStr, parsed as seconds whenever a load sees status
 * 1.
 */
package fenrelin.com.cctv6.ui.presenter.live;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.live.LivePicsBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.live.PlayPresenter;
import fenrelin.com.cctv6.ui.views.live.LivePicsTextView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LivePicsTextPresenter extends RxPresenter implements PlayPresenter {
    /**
     * Handle of the polling timer; each startLooper replaces it after stopping the old one.
     */
    private Subscription looperSubscription;
    private LivePicsTextView mView;
    /**
     * Polling period in seconds, kept as text. It is parsed only when a load starts polling; if
     * parsing fails, the exception is caught and printed, and the timer is neither started nor
     * stopped.
     */
    private String loopTimeStr = "30";

    public LivePicsTextPresenter(LivePicsTextView view) {
        this.mView = ObjectUtils.requireNonNull(view);
        this.mView.setPresenter(this);
    }

    @Override
    public void loadTeletext(final String txtid, final String pid, final String flag) {
        addSubscribe(DataManager.getTeletext(txtid, pid, flag)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LivePicsBean>(mView) {
                    @Override
                    public void onNext(LivePicsBean bean) {
                        super.onNext(bean);
                        // A non-empty default message replaces the content and skips polling and
                        // all list handling.
                        if (!StringUtils.isEmpty(bean.getDefault_msg())) {
                            LivePicsTextPresenter.this.mView.showEmpty(bean.getDefault_msg());
                        } else {
                            try {
                                // Status 1 (re)starts polling and any other status stops it. For
                                // example, with loopTimeStr "15", a status-1 response polls every
                                // 15 seconds.
                                if (bean.getStatus() == 1) {
                                    int looperTime = Integer.parseInt(loopTimeStr);
                                    startLooper(looperTime, txtid, pid, flag);
                                } else {
                                    stopLooper();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Regular entries are marked as not pinned and toplist entries as
                            // pinned, so the view can tell them apart once they are merged.
                            LinkedList<LivePicsBean.ListBean> list = bean.getList();
                            for (LivePicsBean.ListBean l : list) {
                                l.setTop(false);
                            }
                            LinkedList<LivePicsBean.ListBean> toplist = bean.getToplist();
                            if (toplist != null) {
                                for (LivePicsBean.ListBean l : toplist) {
                                    l.setTop(true);
                                }
                            }
                            // Flag "1" means a page to append, and an empty page only stops the
                            // refresh indicator; any other flag replaces the whole list.
                            if (flag.equals("1")) {
                                if (list.size() > 0) {
                                    LivePicsTextPresenter.this.mView.appendPics(list);
                                } else {
                                    LivePicsTextPresenter.this.mView.stopRefreshing();
                                }

                            } else {
                                long commentid = bean.getCommentid();
                                // The comment id is posted as a sticky EventBus event, so a
                                // subscriber that registers later still receives the latest value.
                                EventBus.getDefault().postSticky(commentid);

                                if (toplist != null) {
                                    // Pinned entries go to the front of the list: toplist [A] and
                                    // list [B, C] give [A, B, C].
                                    list.addAll(0, toplist);
                                }
                                LivePicsTextPresenter.this.mView.setPics(list);
                            }
                        }
                    }
                })
        );
    }

    public void startLooper(int looperTime, final String txtid, final String pid,
                            final String flag) {
        stopLooper();
        looperSubscription = Observable
                .interval(looperTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        handleTick(aLong);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleTick(Long aLong) {
                        // Each tick asks the view for its current looper id and passes it as pid
                        // with flag "0". The txtid stays the one from the call that started the
                        // timer.
                        String looperTxtid = LivePicsTextPresenter.this.mView.getLooperTxtid();
                        appendTeletext(txtid, looperTxtid, "0");
                    }
                });
    }

    public void stopLooper() {
        if (looperSubscription != null && !looperSubscription.isUnsubscribed())
            looperSubscription.unsubscribe();
    }

    public void setLoopTimeStr(String loopTimeStr) {
        this.loopTimeStr = loopTimeStr;
    }

    public void appendTeletext(final String txtid, final String pid, final String flag) {
        // Polling fetch. It does not call super.onNext, ignores the default message, the status
        // and the pinned list, and forwards only a non-empty list to replacePics.
        addSubscribe(DataManager.getTeletext(txtid, pid, flag)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LivePicsBean>(mView) {
                    @Override
                    public void onNext(LivePicsBean bean) {
                        LinkedList<LivePicsBean.ListBean> list = bean.getList();
                        if (list != null && list.size() > 0) {
                            LivePicsTextPresenter.this.mView.replacePics(list);
                        }
                    }
                }));
    }
}
