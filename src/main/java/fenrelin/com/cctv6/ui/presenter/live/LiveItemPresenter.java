/*
 * Loads pages of live items for a LiveContract view and books appointments for a live entry.
 * loadLiveItems keeps the total page count reported by each response and uses it to refuse pages
 * beyond it. Page 1 is delivered through onLiveLoaded, later non-empty pages through
 * onLiveSelected, and empty later pages through onNoMoreData. onResult sends an appointment
 * request and reports the outcome to the view with a result type. Every view call is guarded by a
 * null check on mView, so a response that arrives with no view attached is dropped.
 */
package fenrelin.com.cctv6.ui.presenter.live;

import android.text.TextUtils;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.live.LiveContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LiveItemPresenter extends RxPresenter<LiveContract.LiveViewCallback> {
    /**
     * Starts at 1, so a first request for page 1 is never refused before any response has arrived;
     * each response then overwrites it.
     */
    private int totalPage = 1;

    public void loadLiveItems(final int page) {
        // Past the last known page, no request is made and onNoMoreData is sent, the same callback
        // used for an empty later page.
        if (totalPage < page) {
            if (mView != null) {
                mView.onNoMoreData();
            }
            return;
        }

        addSubscribe(DataManager.liveIndex5(page)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveItem>() {

                    @Override
                    public void onNext(LiveItem liveItem) {
                        super.onNext(liveItem);
                        // Updated before the page checks, so the next call compares against the
                        // newest count. For example, totalpages 3 lets page 3 through and refuses
                        // page 4.
                        totalPage = liveItem.getTotalpages();
                        // Page 1 and lower always go to onLiveLoaded, even when the list is empty;
                        // only pages above 1 tell empty lists apart.
                        if (page > 1) {
                            if (liveItem.getDatalist().size() > 0) {
                                if (LiveItemPresenter.this.mView != null)
                                    LiveItemPresenter.this.mView.onLiveSelected(liveItem);
                            } else {
                                if (LiveItemPresenter.this.mView != null)
                                    LiveItemPresenter.this.mView.onNoMoreData();
                            }
                        } else {
                            if (LiveItemPresenter.this.mView != null)
                                LiveItemPresenter.this.mView.onLiveLoaded(liveItem);
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (LiveItemPresenter.this.mView != null) {
                            // A load failure reaches the view as onResult with type 0.
                            LiveItemPresenter.this.mView.onResult(msg, 0);
                        }
                    }
                }));
    }

    /**
     * Requests an appointment for liveId. No ExceptionHandler mapping is applied here, so the raw
     * BaseResponse is inspected directly, and the subscription is not passed to addSubscribe.
     */
    public void onResult(String liveId, final int type) {
        DataManager.addAppointment(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A result code of 0 is treated as a refusal and goes to onError with the
                        // caller's type; any other code goes to onResult with type 1.
                        if (LiveItemPresenter.this.mView != null)
                            if (response.getRes().getResult() == 0)
                                LiveItemPresenter.this.mView.onError(response.getMessage(), type);
                            else
                                LiveItemPresenter.this.mView.onResult(response.getMessage(), 1);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        // Failures also report type 1, using the given message, or a fixed
                        // fallback text when the message is empty.
                        if (LiveItemPresenter.this.mView != null)
                            if (!TextUtils.isEmpty(msg))
                                LiveItemPresenter.this.mView.onResult(msg,1);
                            else
                                LiveItemPresenter.this.mView.onResult("预约失败,请稍后重试",1);

                    }
                });
    }

}
