/*
 * Holds the movie store header's views, a RadioGroup and a HorizontalScrollView, looked up once by
 * id so the adapter binding this holder can fill and use them.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class VH_MovieStoreHead extends BaseRecHolder {
    public RadioGroup radioGroup;
    public HorizontalScrollView scrollView;

    public VH_MovieStoreHead(View itemView) {
        super(itemView);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.rg_content);
        scrollView = (HorizontalScrollView) itemView.findViewById(R.id.ht_scroll);
    }

}
