/*
 * Requests play data for a video id and series id. The VideoPlay is passed to the PlayCallback's
 * onPlay, and error messages go to onResult with code 0, both after the base subscriber's
 * handling. Both callbacks are skipped when mView is null.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.PlayContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class VideoPlayPresenter extends RxPresenter<PlayContract.PlayCallback> {

    public void loadVideoPlay(String id, String seriesId) {
        // Because map follows observeOn here, ExceptionHandler runs on the main thread rather than
        // on the io scheduler.
        DataManager.videoPlay(id, seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePlay((VideoPlay) o);
                    }

                    public void handlePlay(VideoPlay videoPlay) {
                        // The base subscriber handles the result before the callback receives it.
                        super.onNext(videoPlay);
                        if (mView != null) {
                            mView.onPlay(videoPlay);
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (mView != null) {
                            mView.onResult(msg, 0);
                        }
                    }
                });
    }
}
