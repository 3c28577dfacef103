/* Stand-in for the XRefreshView library (com.andview.refreshview): load-more footer callbacks, written from this app's calls. */
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

/**
 * Implemented by a load-more footer view handed to BaseRecyclerAdapter.setCustomLoadMoreView.
 */
public interface IFooterCallBack {
    /** Called when the list reaches its end while auto load-more is off. */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    /** Idle, ready for the next load. */
    void onStateReady();

    /** A load is running. */
    void onStateRefreshing();

    /** Pulled up far enough that releasing starts a load. */
    void onReleaseToLoadMore();

    /** The running load has finished. */
    void onStateFinish(boolean hideFooter);

    /** Everything is loaded; no further loads. */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
