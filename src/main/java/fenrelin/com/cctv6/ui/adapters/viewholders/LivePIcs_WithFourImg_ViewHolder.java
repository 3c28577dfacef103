/*
 * Holds the views of a live feed entry with four thumbnails: time, name and description text,
 * thumbnails one to four, a top label and an avatar. Every field is found by id once when the
 * holder is created.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播PIcs_WithFourImg
 * </pre>
 */
public class LivePIcs_WithFourImg_ViewHolder extends BaseRecHolder {

    public TextView timeView;
    public TextView nameView;
    public TextView desView;
    public ImageView thumb1;
    public ImageView thumb2;
    public ImageView thumb3;
    public ImageView thumb4;
    public TextView topView;
    public ImageView avatarView;

    public LivePIcs_WithFourImg_ViewHolder(View itemView) {
        super(itemView);

        timeView = (TextView) itemView.findViewById(R.id.tv_live_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_live_name);
        desView = (TextView) itemView.findViewById(R.id.tv_live_des);
        // The ids iv_thumb1 to iv_thumb3 match those in the three-image and two-image holders, so
        // those layouts share the same first thumbnail ids.
        thumb1 = (ImageView) itemView.findViewById(R.id.iv_thumb1);
        thumb2 = (ImageView) itemView.findViewById(R.id.iv_thumb2);
        thumb3 = (ImageView) itemView.findViewById(R.id.iv_thumb3);
        thumb4 = (ImageView) itemView.findViewById(R.id.iv_thumb4);
        topView = (TextView) itemView.findViewById(R.id.tv_top);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
