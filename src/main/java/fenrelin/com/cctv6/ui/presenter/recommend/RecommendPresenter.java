/*
 * Fetches the recommend feed and turns it into an ordered list of vlayout DelegateAdapter adapters
 * for the attached view. loadRecommend delivers the bean through onRecommendLoaded.
 * loadRecommendAdapters takes such a bean, builds the adapters on an io thread through
 * createAdapters, and delivers them through onAdaptersLoaded. Both subscriptions go through
 * addSubscribe, and each callback checks mView before touching it. createAdapters reads each
 * entry's style code, appends a fixed run of adapters for it, and ends the list with one footer.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.Subscriber;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;

import java.util.LinkedList;
import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BigImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BottomAdapter;
import fenrelin.com.cctv6.ui.adapters.news.ExpressAdapter;
import fenrelin.com.cctv6.ui.adapters.news.LiveAdapter;
import fenrelin.com.cctv6.ui.adapters.news.MoreImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.TitleAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.FocusImageAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.GuideVAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendBottomAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendColumnAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendFooterAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendIIAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendImgsAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendLiveAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendMovieAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendPicAndImgAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendTitleAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendTitleIIAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendVideoAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.ShortVideoVAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.views.contract.RecommendContract;
import fenrelin.com.cctv6.utils.DensityUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RecommendPresenter extends RxPresenter<RecommendContract.RecommendCallback> {



    public void loadRecommend() {
        // Here map follows observeOn, so ExceptionHandler runs on the main thread; the request
        // itself is still subscribed on io.
        addSubscribe(DataManager.getRecommendV5()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void onNext(Object result) {
                        showRecommend((RecommendV5Bean) result);
                    }

                    void showRecommend(RecommendV5Bean result) {
                        if (mView != null)
                            mView.onRecommendLoaded(result);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null)
                            mView.onResult(msg, 1);
                    }
                })
        );
    }

    // builds the adapter list in the background and hands it to the view on the main thread
    public void loadRecommendAdapters(final Context context, final RecommendV5Bean recommendBean, final RecyclerView.RecycledViewPool mViewPool) {
        // Observable.create runs the OnSubscribe once per subscription, and with subscribeOn the
        // build happens on an io thread. An exception thrown while building goes to onError, which
        // only prints the stack trace.
        addSubscribe(Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emitAdapters((Subscriber<? super List<DelegateAdapter.Adapter>>) subscriber);
            }

            void emitAdapters(Subscriber<? super List<DelegateAdapter.Adapter>> subscriber) {
                List<DelegateAdapter.Adapter> adapters = createAdapters(context, recommendBean, mViewPool);
                // May emit null when no view was attached during the build.
                subscriber.onNext(adapters);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Completion needs no action, since the single onNext has already delivered
                    // the list.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object result) {
                        showAdapters((List<DelegateAdapter.Adapter>) result);
                    }

                    void showAdapters(List<DelegateAdapter.Adapter> result) {

                        // Drops a null list, and any list that arrives after the view was
                        // detached.
                        if (mView != null && result != null)
                            mView.onAdaptersLoaded(result);
                    }
                }));
    }

    /**
     * Returns null when no view is attached. Otherwise it walks getDatalist in order, maps each
     * style code to adapters, skips codes it does not know, and appends one footer last. Example:
     * entries of styles 100 then 102 give FocusImageAdapter, RecommendMovieAdapter,
     * VLayoutLineAdapter, RecommendFooterAdapter.
     */
    private List<DelegateAdapter.Adapter> createAdapters(final Context context, RecommendV5Bean recommendBean, RecyclerView.RecycledViewPool mViewPool){
        if (mView == null)
            return null;

        List<DelegateAdapter.Adapter> mAdapters = new LinkedList<>();
        // Holds the more data of the last style 107 entry seen, since an earlier one is
        // overwritten; with none, the footer is left without it.
        RecommendV5Bean.DatalistBean.MoreBean moreBean = null;
        for (RecommendV5Bean.DatalistBean bean : recommendBean.getDatalist()) {
            switch (bean.getStyle()){
                case 100:
                    // Style 100 adds one adapter for the whole entry, sharing mViewPool, with no
                    // divider line after it.
                    mAdapters.add(new FocusImageAdapter(context, bean, mViewPool));
                    break;

                case 101:
                    // The helper is sized by the item count, so 4 items give new GridLayoutHelper(4).
                    GridLayoutHelper layoutHiHelper = new GridLayoutHelper(bean.getList().size());
                    layoutHiHelper.setAutoExpand(true);
                    mAdapters.add(new GuideVAdapter(context, layoutHiHelper, bean.getList()));
                    break;

                case 102:
                    // Style 102 adds one movie adapter sharing mViewPool, then a divider line.
                    mAdapters.add(new RecommendMovieAdapter(context, bean, mViewPool));
                    mAdapters.add(new VLayoutLineAdapter(context));
                    break;

                case 103:
                    mAdapters.add(new RecommendTitleAdapter(context, bean));
                    // Style 103: after the section title, each item adds a bold title with an 18dp
                    // top margin, a one-plus-N block and a bottom adapter. So 2 items give 1 + 2 ×
                    // 3 = 7 adapters before the closing line.
                    for (RecommendV5Bean.DatalistBean.ListBean info_103 : bean.getList()) {
                        mAdapters.add(new RecommendTitleIIAdapter(context, info_103, new ItemStyle.Builder()
                                .setMarginTop(DensityUtils.dp2px(18.0F))
                                .setBold(true)
                                .build()
                        ));
                        // A new helper is made per item, so no two adapters share one.
                        OnePlusNLayoutHelper layoutHelper = new OnePlusNLayoutHelper();
                        mAdapters.add(new RecommendIIAdapter(context, layoutHelper, info_103));
                        mAdapters.add(new RecommendBottomAdapter(context, info_103));
                    }
                    mAdapters.add(new VLayoutLineAdapter(context));
                    break;

                case 104:
                    mAdapters.add(new RecommendTitleAdapter(context, bean));
                    for (RecommendV5Bean.DatalistBean.ListBean info_104 : bean.getList()) {
                        // Style 104: each item adds a column adapter, then a one-line bold title.
                        // For example, 3 items give 1 + 6 adapters plus the closing line.
                        mAdapters.add(new RecommendColumnAdapter(context, info_104));
                        mAdapters.add(new RecommendTitleIIAdapter(context, info_104, new ItemStyle.Builder().setMaxLines(1).setBold(true).build()));
                    }
                    mAdapters.add(new VLayoutLineAdapter(context));

                    break;

                case 105:
                    mAdapters.add(new RecommendTitleAdapter(context, bean));
                    // Style 105 lays the whole list out in two columns, with 21dp vertical and 3dp
                    // horizontal gaps passed through dp2px.
                    GridLayoutHelper shorLayoutHiHelper = new GridLayoutHelper(2);
                    shorLayoutHiHelper.setVGap(DensityUtils.dp2px(21.0F));
                    shorLayoutHiHelper.setHGap(DensityUtils.dp2px(3.0F));
                    shorLayoutHiHelper.setPaddingRight(DensityUtils.dp2px(.5f));
                    mAdapters.add(new ShortVideoVAdapter(context, shorLayoutHiHelper, bean.getList()));
                    mAdapters.add(new VLayoutLineAdapter(context));
                    break;

                case 106:
                    mAdapters.add(new RecommendTitleAdapter(context, bean));
                    for (RecommendV5Bean.DatalistBean.ListBean info_106 : bean.getList()) {
                        // Style 106 follows the pattern of 104, with a live adapter in place of
                        // the column one and a title that also shows the date.
                        mAdapters.add(new RecommendLiveAdapter(context, info_106));
                        mAdapters.add(new RecommendTitleIIAdapter(context, info_106, new ItemStyle.Builder().setMaxLines(1).setBold(true).setShowDate(true).build()));
                    }
                    mAdapters.add(new VLayoutLineAdapter(context));
                    break;

                case 107:
                    mAdapters.add(new RecommendTitleAdapter(context, bean));
                    moreBean = bean.getMore();
                    for (RecommendV5Bean.DatalistBean.ListBean info_107 : bean.getList()) {
                        // Style 107 picks adapters per item by the item's own style code, 1 to 8,
                        // and each run ends with a divider line. An item of any other style adds
                        // nothing.
                        switch (info_107.getStyle()) {
                            case 1:
                                // Styles 1 and 4 share this title style: one line, with 19dp above
                                // and 14dp below.
                                mAdapters.add(new RecommendTitleIIAdapter(context, info_107, new ItemStyle.Builder().setMaxLines(1).setMarginTop(DensityUtils.dp2px(19.0F)).setMarginBottom(DensityUtils.dp2px(14.0F)).build()));
                                // A three-column grid with a 3dp gap between columns for the
                                // item's images.
                                GridLayoutHelper imgLayoutHiHelper = new GridLayoutHelper(3);
                                imgLayoutHiHelper.setHGap(DensityUtils.dp2px(3.0F));
                                mAdapters.add(new RecommendImgsAdapter(context, imgLayoutHiHelper, info_107));
                                mAdapters.add(new RecommendBottomAdapter(context, info_107));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 2:
                                // Styles 2, 5 and 7 open with TitleAdapter given 23. Styles 2 and
                                // 7 add an image adapter and pass 17, 22 to BottomAdapter, while 5
                                // has no image adapter and passes 14, 23.
                                mAdapters.add(new TitleAdapter(context, info_107, 23));
                                mAdapters.add(new BigImageAdapter(context, info_107));
                                mAdapters.add(new BottomAdapter(context, info_107, 17, 22));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 3:
                                mAdapters.add(new RecommendPicAndImgAdapter(context, info_107));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 4:
                                mAdapters.add(new RecommendTitleIIAdapter(context, info_107, new ItemStyle.Builder().setMaxLines(1).setMarginTop(DensityUtils.dp2px(19.0F)).setMarginBottom(DensityUtils.dp2px(14.0F)).build()));
                                mAdapters.add(new RecommendVideoAdapter(context, info_107));
                                mAdapters.add(new RecommendBottomAdapter(context, info_107));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 5:
                                mAdapters.add(new TitleAdapter(context, info_107, 23));
                                mAdapters.add(new BottomAdapter(context, info_107, 14, 23));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 6:
                                // Styles 3, 6 and 8 each use a single adapter for the item before
                                // the line.
                                mAdapters.add(new ExpressAdapter(context, info_107));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 7:
                                mAdapters.add(new TitleAdapter(context, info_107, 23));
                                mAdapters.add(new MoreImageAdapter(context, info_107));
                                mAdapters.add(new BottomAdapter(context, info_107, 17, 22));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;

                            case 8:
                                mAdapters.add(new LiveAdapter(context, info_107));
                                mAdapters.add(new VLayoutLineAdapter(context));
                                break;
                        }
                    }
                    break;
            }
        }

        RecommendFooterAdapter footerAdapter = new RecommendFooterAdapter(context);
        // The footer is always added, with the more data only when a style 107 entry was seen. An
        // empty datalist still yields a list holding just this footer.
        if (moreBean != null) {
            footerAdapter.setMoreBean(moreBean);
        }
        mAdapters.add(footerAdapter);

        return mAdapters;
    }
}
