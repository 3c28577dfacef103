/*
 * Drives a search screen from three sources: search history kept in LiteOrm, a hot list from the
 * network, and keyword searches. The history load, hot list and search requests run on the io
 * scheduler and reach the view on the main thread through SearchCallback methods, each guarded by
 * a view null check. search clears every subscription added so far through addSubscribe, including
 * earlier history loads, hot lists and deletes. It then records the keyword in history and fires
 * the remote query.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsSearch;
import fenrelin.com.cctv6.model.db.SearchHisRecordBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.SearchContract;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ToastUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract.SearchCallback> {

    public void loadSearchHistory() {
        addSubscribe(Observable.create(new Observable.OnSubscribe<List<SearchHisRecordBean>>() {
            @Override
            public void call(Subscriber<? super List<SearchHisRecordBean>> subscriber) {
                // Every record is loaded and sorted in memory. The filtering and the limit of
                // eight are applied only after sorting.
                List<SearchHisRecordBean> records = BaseApp.getLiteOrm().query(SearchHisRecordBean.class);
                // newest first, then most searched
                Collections.sort(records, new Comparator<SearchHisRecordBean>() {
                    @Override
                    public int compare(SearchHisRecordBean o1, SearchHisRecordBean o2) {
                        // searchTime is compared with > rather than by subtraction, so long
                        // millisecond values need no cast. Ties fall back to count in descending
                        // order; for example, two entries with equal times and counts 5 and 2 put
                        // the 5 first.
                        if (o1.getSearchTime() != o2.getSearchTime()) {
                            return o2.getSearchTime() > o1.getSearchTime() ? 1 : -1;
                        } else
                            return o2.getCount() - o1.getCount();
                    }
                });
                // Entries with an empty title are removed through the iterator, which allows
                // deleting while looping without a ConcurrentModificationException.
                for (Iterator<SearchHisRecordBean> it = records.iterator(); it.hasNext(); ) {
                    SearchHisRecordBean searchHis = it.next();
                    if (searchHis.getTitle().isEmpty()) {
                        it.remove();
                    }
                }
                // subList gives a view of records capped at eight: 12 records give 8, 3 give 3,
                // and none give an empty list.
                subscriber.onNext(records.subList(0, Math.min(records.size(), 8)));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SearchHisRecordBean>>() {
                    @Override
                    public void onNext(List<SearchHisRecordBean> searchHisRecordBeanList) {
                        handleHistory(searchHisRecordBeanList);
                    }

                    private void handleHistory(List<SearchHisRecordBean> searchHisRecordBeanList) {
                        if (mView != null)
                            mView.onHistoryLoaded(searchHisRecordBeanList);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // History errors only go to ToastUtils.noOpToast; the view is not told.
                        ToastUtils.noOpToast(msg);
                    }
                }));
    }

    public void loadHotNews(int page, int area) {
        // newsSearch is called with an empty keyword, and only getHotlist() of the response
        // reaches the view.
        addSubscribe(DataManager.newsSearch("", page, area)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewsSearch.DataBean>() {
                    @Override
                    public void onNext(NewsSearch.DataBean dataBean) {
                        handleHot(dataBean);
                    }

                    private void handleHot(NewsSearch.DataBean dataBean) {
                        if (mView != null)
                            mView.onHotLoaded(dataBean.getHotlist());
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null)
                            mView.onHotError(msg);
                    }
                }));
    }

    public void deleteSearchHistory(SearchHisRecordBean searchHisRecordBean) {
        // The delete runs inside map, so it executes on the io scheduler. The Integer passed on is
        // whatever LiteOrm's delete returns.
        addSubscribe(Observable.just(searchHisRecordBean).map(new Func1<SearchHisRecordBean, Integer>() {
            @Override
            public Integer call(SearchHisRecordBean searchHisRecordBean) {
                return deleteRecord(searchHisRecordBean);
            }

            private Integer deleteRecord(SearchHisRecordBean searchHisRecordBean) {
                return BaseApp.getLiteOrm().delete(searchHisRecordBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onDeleted(integer);
                    }

                    private void onDeleted(Integer integer) {

                    }
                }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed delete prints its stack trace and shows a fixed message
                                // through noOpToast.
                                onDeleteError(throwable);
                            }

                            private void onDeleteError(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastUtils.noOpToast("删除失败");
                            }
                        }
                ));
    }

    public void search(final String keyword, int id) {
        // The keyword is logged before the empty check, so empty searches are logged too.
        logSearch("search:" + keyword);
        // drop requests still running from an earlier search
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        // TextUtils.isEmpty also covers null. For an empty or null keyword, nothing is saved or
        // requested after the clear, and the view gets no callback.
        if (!TextUtils.isEmpty(keyword)) {
            // saveSearchHistory has no subscribeOn, so its database work finishes on the thread
            // calling search before the remote request is subscribed.
            saveSearchHistory(keyword);
            addSubscribe(DataManager.cctv6Search(keyword, id)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<CCTV6SearchBean>() {

                        @Override
                        public void onNext(CCTV6SearchBean searchBean) {
                            handleSearch(searchBean);
                        }

                        private void handleSearch(CCTV6SearchBean searchBean) {
                            if (mView != null) {
                                // The keyword logged here is the one this subscriber captured,
                                // which pairs each result log line with its request.
                                logSearch("onSearchResult:" + keyword);
                                mView.onSearchLoaded(searchBean);
                            }
                        }

                        @Override
                        public void showErrorMsg(String msg) {
                            if (mView != null)
                                mView.onSearchError(msg);

                        }
                    }));
        }
    }

    private static void logSearch(String msg) {
        Logger.logDebug("Search5Presenter:" + msg);
    }

    private void saveSearchHistory(final String keyword) {
        addSubscribe(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Only the first record matching the LIKE query is updated. With no match, a new
                // record is saved with count 1.
                List<SearchHisRecordBean> searchHistories = BaseApp.getLiteOrm().query(new QueryBuilder(SearchHisRecordBean.class).where("title LIKE ?", keyword));
                if (searchHistories != null && searchHistories.size() > 0) {
                    SearchHisRecordBean searchBean = searchHistories.get(0);
                    // A repeat search raises count and moves searchTime to now, which puts the
                    // entry first in loadSearchHistory's newest-first order.
                    searchBean.setCount(searchBean.getCount() + 1);
                    searchBean.setSearchTime(System.currentTimeMillis());
                    BaseApp.getLiteOrm().update(searchBean);
                } else {
                    SearchHisRecordBean searchBean = new SearchHisRecordBean();
                    searchBean.setTitle(keyword);
                    searchBean.setCount(1);
                    searchBean.setSearchTime(System.currentTimeMillis());
                    BaseApp.getLiteOrm().save(searchBean);
                }
                // The emitted value only marks the write as done.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed history write is only printed. Because this chain has already
                        // ended by the time search subscribes its request, the search itself still
                        // goes ahead.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        onSaved(s);
                    }

                    private void onSaved(String s) {

                    }
                }));
    }
}
