/*
 * Keeps the thumbnail, title, description and play-count views of one child row, found by ID
 * inside the given item view when the holder is built. An adapter can then fill them directly on
 * each bind.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class VideoPlayChildRCViewHolder extends BaseRecHolder {

    public ImageView thumbImage;
    public TextView titleText;
    public TextView descText;
    public TextView playCountText;

    public VideoPlayChildRCViewHolder(View itemView) {
        super(itemView);

        // The casts fix the expected widget types, so the layout must use an ImageView and
        // TextViews under these IDs.
        thumbImage = (ImageView) itemView.findViewById(R.id.iv_thumb);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        descText = (TextView) itemView.findViewById(R.id.tv_desc);
        playCountText = (TextView) itemView.findViewById(R.id.tv_play_count);
    }
}
