/*
 * Holder with no view fields; its protected constructor passes null to the base holder.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 全部电视台ViewHolder
 * </pre>
 */
public class LiveViewHolder extends BaseRecHolder {

    protected LiveViewHolder() {
        super(null);
    }
}
