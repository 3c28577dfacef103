/*
 * Loads paged channel news and a picture banner into a Tpid_StarView. loadStarNews stores the
 * total page count from each response and refuses later pages beyond it, and loadStarPic fetches
 * banner pictures for the channel. Network work runs on io and results arrive on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.bean.recommend.StarPic;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.views.contract.GamePresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_StarView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarPresenter extends RxPresenter implements GamePresenter {

    Tpid_StarView starView;
    /**
     * Only set from a response; page 1 is always requested, and a later page only while page is
     * no more than this value.
     */
    private int totalPage;

    /**
     * For example, with totalPage 3, page 4 calls markNoMoreData without a request, while page 3
     * is fetched.
     */
    public void loadStarNews(final int page, String channelid) {
        if (page > 1 && totalPage < page) {
            starView.markNoMoreData();
            return;
        }
        DataManager.posNews(page, channelid)
                .map(new ExceptionHandler<PosNews>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PosNews>(starView) {
                    @Override
                    public void onNext(PosNews posNews) {
                        super.onNext(posNews);
                        totalPage = posNews.getTotalPage();
                        // Page 1 replaces the list through refreshNews. A later page with items
                        // goes to loadMoreNews, and an empty later page calls markNoMoreData.
                        if (page > 1) {
                            int size = posNews.getList().size();
                            if (size > 0) {
                                starView.loadMoreNews(posNews);
                            } else {
                                starView.markNoMoreData();
                            }
                        } else {
                            starView.refreshNews(posNews);
                        }
                    }
                });
    }

    /**
     * The banner request does not read or change totalPage. It passes the result to showBanner.
     */
    public void loadStarPic(String channelid) {

        DataManager.posStarPic(channelid)
                .map(new ExceptionHandler<StarPic>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StarPic>(starView) {
                    @Override
                    public void onNext(StarPic starPic) {
                        super.onNext(starPic);
                        starView.showBanner(starPic);
                    }
                });
    }

}
