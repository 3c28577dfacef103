/*
 * Loads news related to a video, given by a target GUID and tid and paged by offset, through
 * DataManager.videoRelativeNews. Each response passes through ExceptionHandler, and the request
 * runs on io and is registered through addSubscribe. The attached view then gets onRelate with the
 * result, or onRelateError with the message, on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.RelateContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoRelateNewsPresenter extends RxPresenter<RelateContract.RelateCallback> {

    public void loadVideoRelateNews(String targetGuid, int tid, int offset) {
        addSubscribe(DataManager.videoRelativeNews(targetGuid, tid, offset)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RelateNews>() {

                    @Override
                    public void onNext(RelateNews news) {
                        onRelate(news);
                    }

                    private void onRelate(RelateNews news) {
                        // The view may be gone by the time the reply lands on the main thread, so
                        // the result is dropped when mView is null.
                        if (mView != null)
                            mView.onRelate(news);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // The message also skips the base showErrorMsg and goes only to the view,
                        // if one is attached.
                        if (mView != null)
                            mView.onRelateError(msg);
                    }
                }));
    }
}
