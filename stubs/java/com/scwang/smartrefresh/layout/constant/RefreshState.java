/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): states of the refresh layout, written from this app's calls. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
