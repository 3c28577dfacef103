/*
 * Home-feed row whose source icon and label use different ids than the base holder.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * <pre>
 *     desc   : 首页快讯
 * </pre>
 */
public class MainAdapter_Express extends BaseMainHolder {

    public MainAdapter_Express(View itemView) {
        super(itemView);

        // Overwrites the fields set by the base constructor, pointing the source views at
        // iv_domain and tv_domain in this layout.
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        copyFromIcon = (ImageView) itemView.findViewById(R.id.iv_domain);
        copyFromView = (TextView) itemView.findViewById(R.id.tv_domain);
    }
}
