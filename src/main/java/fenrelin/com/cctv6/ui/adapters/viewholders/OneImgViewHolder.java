/*
 * Holds the views of a film entry with one image: a thumbnail plus title, score, description and
 * film-version text. Each is looked up by id once, so binding only sets values.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 影片-一张图Holder
 * </pre>
 */
public class OneImgViewHolder extends BaseRecHolder {

    public ImageView thumbView;
    public TextView  titleView;
    public TextView  scoreView;
    public TextView  descView;
    public TextView  filmVersionView;

    public OneImgViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the layout's view type; a mismatch throws ClassCastException at
        // construction.
        thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        scoreView = (TextView) itemView.findViewById(R.id.tv_score);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        filmVersionView = (TextView) itemView.findViewById(R.id.tv_film_version);
    }
}
