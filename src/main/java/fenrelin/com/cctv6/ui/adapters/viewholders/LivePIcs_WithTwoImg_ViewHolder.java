/*
 * Holds the views of a live feed entry with two thumbnails, iv_thumb1 and iv_thumb2, plus time,
 * name and description text, a top label and an avatar. All are found by id once in the
 * constructor.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播PIcs_WithTwoImg
 * </pre>
 */
public class LivePIcs_WithTwoImg_ViewHolder extends BaseRecHolder {

    public TextView timeView;
    public TextView nameView;
    public TextView desView;
    public ImageView thumb1;
    public ImageView thumb2;
    public TextView topView;
    public ImageView avatarView;

    public LivePIcs_WithTwoImg_ViewHolder(View itemView) {
        super(itemView);

        timeView = (TextView) itemView.findViewById(R.id.tv_live_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_live_name);
        desView = (TextView) itemView.findViewById(R.id.tv_live_des);
        // A layout without one of these ids leaves a null field here, so binding code must pair
        // the holder with the matching layout.
        thumb1 = (ImageView) itemView.findViewById(R.id.iv_thumb1);
        thumb2 = (ImageView) itemView.findViewById(R.id.iv_thumb2);
        topView = (TextView) itemView.findViewById(R.id.tv_top);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
