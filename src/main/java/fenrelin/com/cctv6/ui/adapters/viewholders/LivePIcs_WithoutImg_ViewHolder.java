/*
 * Holds the views of a live feed entry that has no thumbnails: time, name and description text, a
 * top label and an avatar. It uses the same ids as the image variants, minus the thumbnails, and
 * finds each view by id once when built.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播PIcs_WithoutImg
 * </pre>
 */
public class LivePIcs_WithoutImg_ViewHolder extends BaseRecHolder {

    public TextView timeView;
    public TextView nameView;
    public TextView desView;
    public TextView topView;
    public ImageView avatarView;

    public LivePIcs_WithoutImg_ViewHolder(View itemView) {
        super(itemView);

        timeView = (TextView) itemView.findViewById(R.id.tv_live_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_live_name);
        desView = (TextView) itemView.findViewById(R.id.tv_live_des);
        topView = (TextView) itemView.findViewById(R.id.tv_top);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
