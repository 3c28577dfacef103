/*
 * Holds the title text and icon image of one menu list row, found by ids tv_menu_title and
 * iv_menu_content once when the holder is created.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 菜单列表Holder
 * </pre>
 */
public class MenuListViewHolder extends BaseRecHolder {

    public TextView titleView;
    public ImageView iconView;

    public MenuListViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_menu_title);
        iconView = (ImageView) itemView.findViewById(R.id.iv_menu_content);
    }
}
