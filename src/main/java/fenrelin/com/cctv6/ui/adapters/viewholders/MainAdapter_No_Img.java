/*
 * Home-feed row with no image views, only the title and source views of BaseMainHolder.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * <pre>
 *     desc   : 首页显示无图布局
 * </pre>
 */
public class MainAdapter_No_Img extends BaseMainHolder {

    public MainAdapter_No_Img(View itemView) {
        super(itemView);

        // These lookups use the same ids as the base constructor, so the fields end up holding the
        // same views.
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        copyFromIcon = (ImageView) itemView.findViewById(R.id.iv_video_copyfrom);
        copyFromView = (TextView) itemView.findViewById(R.id.tv_video_copyfrom);
    }
}
