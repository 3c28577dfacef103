/*
 * Fetches news related to an item given by nid, paged by offset, and hands the result to the
 * attached view on the main thread. An error message goes to the view's onError instead. Each
 * response passes through ExceptionHandler before reaching the subscriber.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.RelatedNewsContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelateNewsPresenter extends RxPresenter<RelatedNewsContract.RelatedNewsCallback> {

    public void loadRelateNews(String nid, int offset) {
      DataManager.filmRelativeNews(nid, offset)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RelateNews>() {

                    @Override
                    public void onNext(RelateNews news) {
                        onRelatedLoaded(news);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // The base showErrorMsg is not called here, unlike in PosNewsPresenter2,
                        // so the message goes straight to the view when one is attached.
                        if (mView != null)
                            mView.onError(msg);
                    }

                    private void onRelatedLoaded(RelateNews news) {
                        // The view may be detached by the time the response arrives on the main
                        // thread, so the result is dropped when mView is null.
                        if (mView != null)
                            mView.onRelatedLoaded(news);
                    }
                });
    }
}
