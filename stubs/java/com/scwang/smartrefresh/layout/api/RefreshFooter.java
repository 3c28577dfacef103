/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): pull-up footer, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return true when the footer shows the no-more-data state itself */
    boolean setNoMoreData(boolean noMoreData);
}
