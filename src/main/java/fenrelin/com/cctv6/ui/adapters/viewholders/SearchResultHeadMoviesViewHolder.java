/*
 * Holder with no view fields; its protected constructor passes null to the base holder.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 搜索结果-影片ViewHolder
 * </pre>
 */
public class SearchResultHeadMoviesViewHolder extends BaseRecHolder {

    protected SearchResultHeadMoviesViewHolder() {
        super(null);
    }
}
