/*
 * Caches an image and a text view for one column tab cell. They are found by id in the
 * constructor, so the adapter can fill them on each bind without searching the view tree again.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <p/>
 * 栏目-选项卡Holder
 * </p>
 */
public class ColumnTabViewHolder extends BaseRecHolder {

    public ImageView contentImage;
    public TextView  contentText;

    public ColumnTabViewHolder(View itemView) {
        super(itemView);

        contentImage = (ImageView) itemView.findViewById(R.id.iv_content);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
    }
}
