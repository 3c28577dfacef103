/*
 * Pages a category's film list into a FilmListView. It keeps the page count from the last
 * response, so it can stop without a request once asked for a page past the end. Page 1 replaces
 * the list; later pages append, or end loading when they come back empty.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.FilmList;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.FilmPresenter;
import fenrelin.com.cctv6.ui.views.FilmListView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilmListPresenter extends RxPresenter implements FilmPresenter {

    FilmListView listView;

    //上拉刷新监听需要resolve the max page
    private int totalPage = 1;

    public FilmListPresenter(FilmListView listView) {
        this.listView = ObjectUtils.requireNonNull(listView);

        this.listView.setPresenter(this);
    }

    @Override
    public void loadPage(String catid, final int page) {
        // totalPage starts at 1, so any page above 1 before the first response ends loading with
        // no request. After a response reporting 3 pages, loadPage(..., 4) stops here while page 3
        // is still fetched.
        if (totalPage < page) {
            listView.finishLoading();
        } else {
            addSubscribe(DataManager.cctv6CatList(catid, page)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(listView) {
                        @Override
                        public void onNext(Object o) {
                            handleList((FilmList) o);
                        }

                        public void handleList(FilmList filmList) {
                            //resolve the max page
                            totalPage = filmList.getTotalPage();
                            // Page 1 is shown even when it holds no films; only later pages treat
                            // an empty array as the end.
                            if (page > 1) {
                                //追加 上拉
                                if (filmList.getCctv6Array().size() > 0) {
                                    listView.appendFilmList(filmList);
                                } else {
                                    listView.finishLoading();
                                }
                            } else {
                                //下拉
                                listView.showFilmList(filmList);
                            }
                        }
                    }));
        }
    }
}
