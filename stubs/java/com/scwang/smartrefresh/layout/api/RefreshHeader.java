/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): pull-down header, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
