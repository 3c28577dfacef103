/*
 * Base holder for the home-feed rows. It finds the title text, source icon and source label in the
 * row view once, so subclasses and the adapter reuse these fields on every bind.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class BaseMainHolder extends BaseRecHolder {

    public TextView       titleView;
    public ImageView copyFromIcon;
    public TextView  copyFromView;

    public BaseMainHolder(View itemView) {
        super(itemView);
        titleView    = (TextView) itemView.findViewById(R.id.tv_title);
        copyFromIcon = (ImageView) itemView.findViewById(R.id.iv_video_copyfrom);
        copyFromView = (TextView) itemView.findViewById(R.id.tv_video_copyfrom);
    }
}
