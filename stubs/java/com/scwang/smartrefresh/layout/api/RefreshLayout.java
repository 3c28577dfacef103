/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): the refresh layout's interface, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Keep the footer in sight at the end of the content once there is no more data. */
    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Same as setNoMoreData(false). */
    RefreshLayout resetNoMoreData();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Finishes the running load and marks that there is no more data. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Opens the header and starts a refresh as if the user had pulled. */
    boolean autoRefresh();
}
