/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): refresh and load-more callbacks, written from this app's calls. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
