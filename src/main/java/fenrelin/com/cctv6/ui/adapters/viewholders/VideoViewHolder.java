/*
 * Keeps the views of a video list row: content image, title, domain name and icon, type, duration,
 * a separate video-time label and the domain row's root. Each is looked up once by ID in the
 * constructor, so an adapter's bind code only sets values on them.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class VideoViewHolder extends BaseRecHolder {

    public ImageView contentImage;
    public TextView titleText;
    public TextView domainText;
    public ImageView domainImage;
    public TextView typeText;
    public TextView durationText;
    public TextView videoTimeText;
    public View domainLayout;

    public VideoViewHolder(View itemView) {
        super(itemView);

        contentImage = (ImageView) itemView.findViewById(R.id.iv_content);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        domainText = (TextView) itemView.findViewById(R.id.tv_domain);
        domainImage = (ImageView) itemView.findViewById(R.id.iv_domain);
        // This is a separate view from the duration label, so the two IDs must both exist in the
        // row layout.
        videoTimeText = (TextView) itemView.findViewById(R.id.tv_video_time);
        durationText = (TextView) itemView.findViewById(R.id.tv_duration);
        typeText = (TextView) itemView.findViewById(R.id.tv_type);
        // Looked up without a cast, so any view type under this ID works.
        domainLayout = itemView.findViewById(R.id.ll_domain_root);
    }
}
