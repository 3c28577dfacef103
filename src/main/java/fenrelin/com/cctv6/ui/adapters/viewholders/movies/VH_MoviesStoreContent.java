/*
 * Caches the views of one movie store item: a thumbnail image and its container, a count label and
 * a title, all looked up once by id in the constructor so binding can set them without repeated
 * searches.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class VH_MoviesStoreContent extends BaseRecHolder {
    public ImageView thumbView;
    public TextView countView;
    public TextView titleView;
    public View imageContainer;


    public VH_MoviesStoreContent(View itemView) {
        super(itemView);
        imageContainer = itemView.findViewById(R.id.rl_image);
        thumbView = (ImageView) itemView.findViewById(R.id.iv_child_thumb);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
        titleView = (TextView) itemView.findViewById(R.id.tv_child_title);
    }
}
