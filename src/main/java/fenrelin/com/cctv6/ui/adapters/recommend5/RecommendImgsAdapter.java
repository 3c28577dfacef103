/*
 * Shows the three thumbnails of one news item as separate rows of a virtual-layout list, each row
 * fixed at 96 dp tall. The constructor copies the item's three thumbnail URLs into a list, and
 * that list's size becomes the row count, so the row at position n shows thumbnail n. Tapping any
 * row opens the item's route through the click listener the adapter registers on itself.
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
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * Description：多图布局
 */
public class RecommendImgsAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {
    /**
     * With non-null data this holds three entries added in the constructor and is not changed
     * afterwards; with null data it stays empty and the adapter reports zero rows.
     */
    private List<String> thumbs = new ArrayList<>();

    public RecommendImgsAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper, BaseNewsBean data) {
        super(context, layoutHelper, data);

        if (data != null && data != null) {
            thumbs.add(data.getThumb());
            thumbs.add(data.getThumb2());
            thumbs.add(data.getThumb3());
        }

        // Registers this adapter as its own item click handler, so onItemClick below receives taps
        // on every row.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommendv_image, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // Each row gets fresh layout params of full width and 96 dp converted to pixels, which
        // replace whatever size the inflated layout declared.
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(96.0F));
        holder.itemView.setLayoutParams(layoutParams);
        ImageLoader.loadImageWithPlaceholder(context, thumbs.get(position), (ImageView) holder.getView(R.id.iv_thumb));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the news item's style as its view type, so all three rows share one
        // type.
        return data.getStyle();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is ignored, so every row opens the same route.
        openRoute(data.getUrl_router());
    }
}
