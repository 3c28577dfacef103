/*
 * Fills a Tpid_HotView with a Hot summary from posIndex and with paged news from posNews for a
 * channel. The total page count from the latest news response is kept in totalPage and limits
 * which later pages are requested. Network work runs on io and results arrive on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.views.contract.TopicPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_HotView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotPresenter extends RxPresenter implements TopicPresenter {


    Tpid_HotView hotView;

    /**
     * The field starts at 0 and is set only from a news response, not from loadHot.
     */
    private int totalPage;

    public void loadHot() {

        DataManager.posIndex()
                .map(new ExceptionHandler<Hot>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Hot>(hotView) {
                    @Override
                    public void onNext(Hot hot) {
                        super.onNext(hot);
                        hotView.bindHot(hot);
                    }
                });
    }

    /**
     * Page 1 is always requested. For example, with totalPage 4, page 5 calls completeLoadAll
     * without a request, while page 4 is fetched.
     */
    public void loadPosNews(final int page,String channelid) {
        if (page > 1 && totalPage < page) {
            hotView.completeLoadAll();
            return;
        }
        DataManager.posNews(page, channelid)
                .map(new ExceptionHandler<PosNews>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PosNews>(hotView) {
                    @Override
                    public void onNext(PosNews posNews) {
                        super.onNext(posNews);
                        totalPage = posNews.getTotalPage();
                        // Page 1 goes to appendNews. A later page with items goes to refreshNews,
                        // and an empty later page calls completeLoadAll.
                        if (page > 1) {
                            int size = posNews.getList().size();
                            if (size > 0) {
                                hotView.refreshNews(posNews);
                            } else {
                                hotView.completeLoadAll();
                            }
                        } else {
                            hotView.appendNews(posNews);
                        }
                    }
                });
    }
}
