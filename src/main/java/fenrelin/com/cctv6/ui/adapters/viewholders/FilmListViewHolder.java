/*
 * Holder with no view fields; its protected constructor passes null to the base holder as the item
 * view.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 影片列表ViewHolder
 * </pre>
 */
public class FilmListViewHolder extends BaseRecHolder {

    protected FilmListViewHolder() {
        super(null);
    }
}
