/* Stand-in for the XRefreshView library (com.andview.refreshview): pull-to-refresh header callbacks, written from this app's calls. */
package com.andview.refreshview.callback;

/**
 * Implemented by a header view handed to XRefreshView.setCustomHeaderView.
 */
public interface IHeaderCallBack {
    /** Pulled, but not yet far enough to refresh on release. */
    void onStateNormal();

    /** Pulled far enough that releasing refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /**
     * @param headerMovePercent offset divided by header height
     * @param offsetY           current offset of the header
     * @param deltaY            change since the last call
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
