/*
 * Fetches either a video play record or a live channel detail for a PlayContract callback view,
 * reporting progress through the same callbacks for both. Each load sends onLoadStart, runs the
 * request on the io scheduler with delivery on the Android main thread, maps the result through
 * ExceptionHandler, and passes the loaded object to its own callback. Every view call is skipped
 * while mView is null. Neither request is passed to addSubscribe, and a second call while one is
 * running starts another request.
 */
package fenrelin.com.cctv6.ui.presenter.live;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.live.Live;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.live.PlayContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LivePlayPresenter extends RxPresenter<PlayContract.PlayCallback> {

    /**
     * onLoadStart is sent before the request. onRetry follows on completion and also on error.
     */
    public void loadVideoPlay(String aid, String type) {
        if (mView != null) {
            mView.onLoadStart();
        }
        // The map step comes after observeOn, so ExceptionHandler runs on the main thread rather
        // than on io.
        DataManager.videoPlay(aid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber<VideoPlay>() {

                    @Override
                    public void onNext(VideoPlay videoPlay) {
                        super.onNext(videoPlay);
                        // The video arrives in onNext before onCompleted, so on success
                        // onVideoLoaded comes first and onRetry follows.
                        if (LivePlayPresenter.this.mView != null) {
                            LivePlayPresenter.this.mView.onVideoLoaded(videoPlay);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (LivePlayPresenter.this.mView != null) {
                            LivePlayPresenter.this.mView.onRetry();
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (LivePlayPresenter.this.mView != null) {
                            LivePlayPresenter.this.mView.onRetry();
                            // onRetry comes before onResult, so the error is reported last.
                            LivePlayPresenter.this.mView.onResult(msg, 0);
                        }
                    }
                });
    }

    /**
     * Follows the same sequence as loadVideoPlay: onLoadStart, then onLiveLoaded, then onRetry on
     * completion, or onRetry and onResult on failure.
     */
    public void loadLiveDetail(String cid) {
        if (mView != null) {
            mView.onLoadStart();
        }
        // Same scheduler and mapping order as loadVideoPlay, so ExceptionHandler also runs on the
        // main thread here.
        DataManager.liveDetail(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber<Live>() {

                    @Override
                    public void onNext(Live live) {
                        super.onNext(live);

                        if (LivePlayPresenter.this.mView != null) {
                            // The live detail is delivered before onCompleted sends onRetry.
                            LivePlayPresenter.this.mView.onLiveLoaded(live);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (LivePlayPresenter.this.mView != null) {
                            LivePlayPresenter.this.mView.onRetry();
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (LivePlayPresenter.this.mView != null) {
                            LivePlayPresenter.this.mView.onRetry();
                            // The error is reported with result type 0, as in loadVideoPlay.
                            LivePlayPresenter.this.mView.onResult(msg, 0);
                        }
                    }
                });
    }
}
