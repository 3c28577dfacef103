/*
 * Holds the views of a live feed entry with one image: time, name and description text, a single
 * thumbnail, a top label and an avatar. All are found by id once in the constructor.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播PIcs_WithOneImg
 * </pre>
 */
public class LivePIcs_WithOneImg_ViewHolder extends BaseRecHolder {

    public TextView timeView;
    public TextView nameView;
    public TextView desView;
    public ImageView thumbView;
    public TextView topView;
    public ImageView avatarView;

    public LivePIcs_WithOneImg_ViewHolder(View itemView) {
        super(itemView);

        timeView = (TextView) itemView.findViewById(R.id.tv_live_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_live_name);
        desView = (TextView) itemView.findViewById(R.id.tv_live_des);
        // Unlike the multi-image holders, the lone thumbnail uses id iv_liveroom_one rather than
        // iv_thumb1.
        thumbView = (ImageView) itemView.findViewById(R.id.iv_liveroom_one);
        topView = (TextView) itemView.findViewById(R.id.tv_top);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
