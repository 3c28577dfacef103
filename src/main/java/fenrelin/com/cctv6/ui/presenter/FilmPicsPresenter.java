/*
 * Loads a film's pictures page by page into a FilmPicsView and opens one picture set in the photo
 * viewer. totalPage comes from each loadPics response, and once page passes it loadPics reports no
 * more data without a request. loadPicDetail is independent: it fetches one set's details, turns
 * them into file paths and hands them to the view with the tapped index.
 */
package fenrelin.com.cctv6.ui.presenter;

import java.util.ArrayList;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.FilmPics;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MasterPresenter;
import fenrelin.com.cctv6.ui.views.FilmPicsView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilmPicsPresenter extends RxPresenter implements MasterPresenter {

    FilmPicsView picsView;
    //判断是否有下一页的max page
    private int totalPage = 1;

    public FilmPicsPresenter(FilmPicsView picsView) {
        this.picsView = ObjectUtils.requireNonNull(picsView);
        this.picsView.setPresenter(this);
    }

    @Override
    public void loadPics(String filmid, final int page) {
        // totalPage starts at 1, so page 2 before any response reports no more data. With a total
        // of 2, asking for page 3 calls setNoMoreData.
        if (totalPage < page) {
            picsView.setNoMoreData();
        } else {
            DataManager.filmPicList(filmid, page)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(picsView) {
                        @Override
                        public void onNext(Object o) {
                            handlePics((FilmPics) o);
                        }

                        public void handlePics(FilmPics filmPics) {
                            totalPage = filmPics.getTotalPage();
                            // Page 1 is shown whatever comes back; only later pages treat an empty
                            // list as the end.
                            if (page > 1) {
                                //追加 上拉
                                if (filmPics.getList().size() > 0) {
                                    picsView.appendPics(filmPics);
                                } else {
                                    picsView.setNoMoreData();
                                }
                            } else {
                                //下拉
                                picsView.showPics(filmPics);
                            }
                        }
                    });
        }
    }

    public void loadPicDetail(String picid, final String filmid, final int index) {
        addSubscribe(DataManager.picDetail(picid, filmid)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(picsView) {

                    @Override
                    public void onNext(Object o) {
                        handleDetail((PicsDetail) o);
                    }

                    public void handleDetail(PicsDetail picsDetail) {
                        // Paths keep list order so that index still points at the same picture:
                        // for paths [a, b, c], index 1 refers to b.
                        ArrayList<String> list = new ArrayList<String>();
                        for (PicsDetail.ListBean raBean : picsDetail.getList()) {
                            list.add(raBean.getFilepath());
                        }
                        picsView.openPhoto(list, index, picsDetail);
                    }
                }));
    }


}
