/*
 * Home-feed row that adds one image view, id iv_content, on top of the base title and source
 * views.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;

/**
 * <pre>
 *     desc   : 首页显示小图布局
 * </pre>
 */
public class MainAdapter_Small_Img extends BaseMainHolder {

    public ImageView imageView;

    public MainAdapter_Small_Img(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.iv_content);
    }
}
