/*
 * Loads paged channel news and a banner of pictures into a Tpid_LiveView, which the constructor
 * requires to be non-null and binds back to this presenter. totalPage holds the page count from
 * the latest news response and limits which pages are requested. Network work runs on io and
 * results arrive on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.bean.recommend.StarPic;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.views.contract.ChannelPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_LiveView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LivePresenter extends RxPresenter implements ChannelPresenter {

    /**
     * The field starts at 1 so the first page-1 request passes the check in loadLiveNews. After
     * that it holds whatever the latest response reports.
     */
    private int totalPage = 1;
    Tpid_LiveView liveView;


    public LivePresenter(Tpid_LiveView view) {
        this.liveView = ObjectUtils.requireNonNull(view);
        this.liveView.setPresenter(this);
    }

    public void loadLiveNews(final int page, String channelid) {


        // no more pages to load
        if (totalPage < page) {
            liveView.markNoMoreData();
            return;
        }

        DataManager.posNews(page, channelid)
                .map(new ExceptionHandler<PosNews>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PosNews>(liveView) {
                    @Override
                    public void onNext(PosNews posNews) {
                        super.onNext(posNews);
                        totalPage = posNews.getTotalPage();

                        // Page 1 replaces the list through refreshNews. A later page with items
                        // goes to loadMoreNews, and an empty later page calls markNoMoreData.
                        if (page > 1) {
                            int size = posNews.getList().size();
                            if (size > 0) {
                                liveView.loadMoreNews(posNews);
                            } else {
                                liveView.markNoMoreData();
                            }
                        } else {
                            liveView.refreshNews(posNews);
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
                .subscribe(new BaseSubscriber<StarPic>(liveView) {
                    @Override
                    public void onNext(StarPic starPic) {
                        super.onNext(starPic);
                        liveView.showBanner(starPic);
                    }
                });
    }

}
