/*
 * Home-feed row that adds a ChildGridViewWithoutTouch, id gv_content, for its images. It uses the
 * same grid id as the three-image row.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.widget.ChildGridViewWithoutTouch;

/**
 * <pre>
 *     desc   : 首页显示多张图布局
 * </pre>
 */
public class MainAdapter_More_Img extends BaseMainHolder {

    public ChildGridViewWithoutTouch imageGrid;

    public MainAdapter_More_Img(View itemView) {
        super(itemView);

        imageGrid = (ChildGridViewWithoutTouch) itemView.findViewById(R.id.gv_content);
    }
}
