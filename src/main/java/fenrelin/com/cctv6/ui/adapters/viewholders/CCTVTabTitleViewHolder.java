/*
 * Keeps the two text views of a tab title row, the title and a current-state label, found by id
 * once when the holder is built.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <p/>
 * 选项卡-标题Holder
 * </p>
 */
public class CCTVTabTitleViewHolder extends BaseRecHolder {

    public TextView titleView;
    public TextView currentView;

    public CCTVTabTitleViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        currentView = (TextView) itemView.findViewById(R.id.tv_current);
    }
}
