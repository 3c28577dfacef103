/*
 * Loads pages of news for a given tpid, and the banner pictures for the same tpid. Each runs on an
 * io thread, with results mapped through ExceptionHandler and delivered to checkView on the main
 * thread. totalPage is set by each page response and stops requests past the last page.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.bean.recommend.StarPic;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.views.contract.FeedPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_CheckView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PosNewsPresenter extends RxPresenter implements FeedPresenter {

    Tpid_CheckView checkView;

    /**
     * Starts at 1, so page 1 is always requested; each response replaces it with the reported page
     * count.
     */
    private int totalPage = 1;

    public void loadPosNews(final int page, String tpid) {

        // checkView is called without a null check here and in the callbacks, so it must be set
        // before either load method runs. Example: after a response with total page 5, loading
        // page 6 calls onNoMoreData without a request.
        if (totalPage < page) {
            checkView.onNoMoreData();
        } else {
            DataManager.posNews(page, tpid)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(checkView) {
                        @Override
                        public void onNext(Object result) {
                            showPosNews((PosNews) result);
                        }

                        void showPosNews(PosNews result) {
                            super.onNext(result);
                            totalPage = result.getTotalPage();

                            // Page 1 replaces the shown list, later pages append, and an empty
                            // later page is reported as no more data.
                            if (page > 1) {
                                if (result.getList().size() > 0) {
                                    checkView.appendHotList(result);
                                } else
                                    checkView.onNoMoreData();
                            } else
                                checkView.showHotList(result);
                        }
                    });
        }
    }

    public void loadStarPic(String tpid) {
        DataManager.posStarPic(tpid)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(checkView) {
                    @Override
                    public void onNext(Object result) {
                        showStarPic((StarPic) result);
                    }

                    void showStarPic(StarPic result) {
                        super.onNext(result);
                        checkView.setBannerPics(result);
                    }
                });
    }
}
