/*
 * Holder that adds no fields of its own, passing the item view straight to the base holder.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;

import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <p/>
 * SimpleAdapter Holder
 * </p>
 */
public class SimpleAdapterViewHolder extends BaseRecHolder {

    public SimpleAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
