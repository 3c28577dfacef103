/*
 * Callback contract between a horizontal pull-to-refresh layout and its user, with one method for
 * each end of the content.
 */
package fenrelin.com.cctv6.widget.HorizontalRefresh;

/**
 * Told when a pull past the left or the right end of the content starts a refresh. The refresh
 * ends with HorizontalRefreshLayout.onRefreshComplete.
 */
public interface RefreshCallback {
    void onLeftRefreshing();

    void onRightRefreshing();
}
