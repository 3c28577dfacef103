/*
 * Holds the four text views of a product row in the live-room list: title, price, description and
 * a buy label. They are found by id once when the holder is built, and the buy control is a
 * TextView too.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播室评论-购物列表Holder
 * </pre>
 */
public class ProductListHolder extends BaseRecHolder {

    public TextView titleView;
    public TextView priceView;
    public TextView descView;
    public TextView buyView;

    public ProductListHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        descView = (TextView) itemView.findViewById(R.id.tv_des);
        buyView = (TextView) itemView.findViewById(R.id.tv_buy);
    }
}
