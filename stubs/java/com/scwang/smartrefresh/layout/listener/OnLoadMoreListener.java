/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): load-more callback, written from this app's calls. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
