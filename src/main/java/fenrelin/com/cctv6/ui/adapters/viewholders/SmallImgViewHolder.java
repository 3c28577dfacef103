/*
 * Holds the six views of a list row with a small content image beside its title, domain name and
 * icon, type and duration. Each is found by ID once, when the holder is built, so binding code can
 * set them without searching the layout again.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class SmallImgViewHolder extends BaseRecHolder {

    public ImageView contentImage;
    public TextView titleText;
    public TextView domainText;
    public ImageView domainImage;
    public TextView typeText;
    public TextView durationText;

    public SmallImgViewHolder(View itemView) {
        super(itemView);

        // Each lookup searches the whole item view, so these IDs must be unique inside the row
        // layout.
        contentImage = (ImageView) itemView.findViewById(R.id.iv_content);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        domainText = (TextView) itemView.findViewById(R.id.tv_domain);
        domainImage = (ImageView) itemView.findViewById(R.id.iv_domain);
        typeText = (TextView) itemView.findViewById(R.id.tv_type);
        durationText = (TextView) itemView.findViewById(R.id.tv_duration);
    }
}
