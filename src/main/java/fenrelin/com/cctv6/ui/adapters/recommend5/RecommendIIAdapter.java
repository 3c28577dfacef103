/*
 * Lays out three images from one list entry as separate cells of a vlayout section, separated by
 * 3dp spacing. A tap on any of them opens the entry's single router URL. The constructor copies
 * thumb1, thumb2 and thumb3 into a list in that order. That list drives both the item count and
 * which image each position loads.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * Three-image recommendation: thumb1, thumb2, thumb3; a click opens url_router
 */

public class RecommendIIAdapter extends BaseDelegateAdapter<RecommendV5Bean.DatalistBean.ListBean>
        implements OnItemClickListener {

    /**
     * Holds three URLs when data is non-null and none otherwise, so getItemCount is 3 or 0.
     */
    private List<String> thumbs = new ArrayList<>();

    public RecommendIIAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper,RecommendV5Bean.DatalistBean.ListBean data) {
        super(context, layoutHelper, data);

        if (data != null) {
            if (data != null) {
                thumbs.add(data.getThumb1());
                thumbs.add(data.getThumb2());
                thumbs.add(data.getThumb3());
            }
        }
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommendv_image, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // Pictures adjacent to space
        int space = DensityUtils.dp2px(3);
        // New layout params on every bind give each cell full width and a fixed height of 211dp.
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(211)
        );

        // Position 0 gets a 3dp right margin; position 1 gets 3dp bottom padding and position 2
        // gets 3dp top padding, which shrinks the image inside its cell rather than moving the
        // cell.
        switch (position) {
            case 0:
                layoutParams.rightMargin = space;
                break;
            case 1:
                holder.itemView.setPadding(0, 0, 0, space);
                break;
            case 2:
                holder.itemView.setPadding(0, space, 0, 0);
                break;
        }
        holder.itemView.setLayoutParams(layoutParams);
        // position must be 0 to 2 to index thumbs.
        ImageLoader.loadImageWithPlaceholder(context, thumbs.get(position), (ImageView) holder.getView(R.id.iv_thumb));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1030;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every position opens the same url_router.
        openRoute(data.getUrl_router());
    }

}
