/*
 * Holds the single image view of a film still cell, found by id iv_content once when the holder is
 * created.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 影片-影片剧照Holder
 * </pre>
 */
public class FilmPicsViewHolder extends BaseRecHolder {

    public ImageView contentImage;

    public FilmPicsViewHolder(View itemView) {
        super(itemView);

        contentImage = (ImageView) itemView.findViewById(R.id.iv_content);
    }
}
