/*
 * Caches the views of one tab row: a playing indicator image and three text views for title, time
 * and the see-back label. Each is found by id when the holder is created.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <p>
 * 栏目 选项卡Holder
 * </p>
 */
public class CCTV6TabViewHolder extends BaseRecHolder {

    public ImageView playingIcon;
    public TextView  titleView;
    public TextView  timeView;
    public TextView  seebackView;

    public CCTV6TabViewHolder(View itemView) {
        super(itemView);

        // Any of these lookups yields null if the inflated layout lacks that id.
        playingIcon = (ImageView) itemView.findViewById(R.id.iv_playing);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        seebackView = (TextView) itemView.findViewById(R.id.tv_seeback);
    }

}
