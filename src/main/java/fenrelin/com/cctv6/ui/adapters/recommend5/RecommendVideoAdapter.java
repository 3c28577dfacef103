/*
 * Renders one video card showing its duration text and a poster with an optional animated variant,
 * and opens the item's route on tap. The view type is the bean's style, and the adapter registers
 * itself as its own click handler.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.ImageLoadUtils;

/**
 * Description：视频布局
 */
public class RecommendVideoAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {

    public RecommendVideoAdapter(Context context, BaseNewsBean data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommend_video, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_duration, data.getDuration());
        // The still thumbnail and the gif thumbnail are both handed to the loader along with their
        // two image views.
        ImageLoadUtils.loadImage(context, data.getThumb(), data.getGif_thumb(), (ImageView) holder.getView(R.id.iv_poster), (ImageView) holder.getView(R.id.iv_poster_gif));
    }

    @Override
    public int getItemViewType(int position) {
        return data.getStyle();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is ignored, since the adapter holds a single item.
        openRoute(data.getUrl_router());
    }
}
