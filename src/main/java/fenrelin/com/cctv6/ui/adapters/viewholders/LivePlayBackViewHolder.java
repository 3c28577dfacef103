/*
 * Holds the views of a playback section: a title, a divider and a GridView for its entries. All
 * are found by id once when the holder is created.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播回看ViewHolder
 * </pre>
 */
public class LivePlayBackViewHolder extends BaseRecHolder {

    public TextView titleView;
    public View dividerView;
    public GridView gridView;

    public LivePlayBackViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_live_play_back_title);
        // Kept as a plain View, so no cast is needed for the divider.
        dividerView = itemView.findViewById(R.id.view1);
        gridView = (GridView) itemView.findViewById(R.id.gl_live_play_back);
    }
}
