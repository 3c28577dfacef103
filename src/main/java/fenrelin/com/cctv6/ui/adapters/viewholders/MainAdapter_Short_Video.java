/*
 * Home-feed row for a short video. Besides the base title and source views, it keeps a cover
 * image, a play icon and a duration label, each found by id when built.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * <pre>
 *     desc   : 首页显示短视频布局
 * </pre>
 */
public class MainAdapter_Short_Video extends BaseMainHolder {

    public ImageView coverImage;
    public ImageView playIcon;
    public TextView  durationView;

    public MainAdapter_Short_Video(View itemView) {
        super(itemView);

        coverImage = (ImageView) itemView.findViewById(R.id.iv_content);
        playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
        durationView = (TextView) itemView.findViewById(R.id.tv_time_length);
    }
}
