/*
 * Home-feed row that adds a ChildGridViewWithoutTouch for its images to the title and source views
 * set up by BaseMainHolder.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.widget.ChildGridViewWithoutTouch;

/**
 * <pre>
 *     desc   : 首页显示3张图布局
 * </pre>
 */
public class MainAdapter_3_Img extends BaseMainHolder {

    public ChildGridViewWithoutTouch imageGrid;

    public MainAdapter_3_Img(View itemView) {
        super(itemView);

        imageGrid = (ChildGridViewWithoutTouch) itemView.findViewById(R.id.gv_content);
    }
}
