/*
 * Fetches the film-store navigation heads and paged film lists for an attached view, each on an io
 * thread, with results mapped through ExceptionHandler and delivered on the main thread. Page
 * requests share two fields. The subscribe field holds only the latest request. totalPage is set
 * by the last loaded list and checked by later calls to stop paging past the end. Every callback
 * checks mView first, so results that arrive after the view is detached are dropped.
 */
package fenrelin.com.cctv6.ui.presenter.movies;

import rx.Subscription;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.movies.MovieStoreContract;
import fenrelin.com.cctv6.utils.Logger;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MoviesFilterPresenter extends RxPresenter<MovieStoreContract.MovieStoreCallback> {

    private Subscription subscribe;
    /**
     * Zero means no page count is known yet, so the first request always goes out, whatever page
     * is asked for.
     */
    private int totalPage = 0;

    public void loadFilterNav() {
        addSubscribe(DataManager.cctv6FilmNav()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        showNav((List<MovieStoreHead>) result);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null)
                            mView.onMovieStoreError(msg);
                    }

                    void showNav(List<MovieStoreHead> result) {
                        if (mView != null)
                            mView.onMovieHeadsLoaded(result);
                    }
                })
        );
    }

    public void loadMovies(final int page, HashMap<String, String> parameterList) {
        // only one page request runs at a time
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
        // Example: after a list reporting 3 total pages, asking for page 4 only calls
        // onMovieStoreStart and sends nothing, while page 3 is fetched again.
        if (totalPage != 0 && page > totalPage) {
            if (mView != null)
                mView.onMovieStoreStart();
        }else{
            logParams(parameterList);
            subscribe =
                    DataManager.cctv6Film(parameterList, page)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object result) {
                            showMovies((MoviesStoreList) result);
                        }

                        @Override
                        public void showErrorMsg(String msg) {
                            if (mView != null)
                                mView.onMovieStoreFailed(msg);
                        }

                        void showMovies(MoviesStoreList list) {
                            if (mView != null) {
                                if (list != null) {
                                    // Set only while a view is attached and the list is not null,
                                    // so a list that lands with no view leaves the old count in
                                    // place.
                                    totalPage = list.getTotalpage();
                                }
                                mView.onMovieStoreLoaded(list);
                            }
                        }
                    });
            // The subscription is also passed to addSubscribe, besides being kept in the field for
            // the next call to cancel.
            addSubscribe(subscribe);
        }
    }

    /**
     * A null map is logged as the word null after the prefix and nothing else. Entries are each
     * followed by one backslash character, so a map holding type=1 logs as parameterList, a line
     * break, then type:1\.
     */
    private void logParams(Map<String, String> params){
        if (params == null){
            Logger.logError("MoviesFilterPresenter:" + params);
            return;
        }
        StringBuilder sb = new StringBuilder("parameterList:\n");
        Set<Map.Entry<String, String>> es = params.entrySet();
        Iterator<Map.Entry<String, String>> it = es.iterator();

        while(it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append("\\");
        }
        Logger.logError("MoviesFilterPresenter:" + sb.toString());
    }
}
