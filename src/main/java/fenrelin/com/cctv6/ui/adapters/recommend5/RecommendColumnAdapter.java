/*
 * Binds a single column card from one list entry. The card shows a poster loaded through
 * ImageLoadUtils into a static and a gif image view, the column's name, and its icon drawn as a
 * bordered circle. The adapter listens to its own item clicks and opens the entry's router URL.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.ImageLoadUtils;

/**
 * Column Adapter
 */

public class RecommendColumnAdapter extends BaseDelegateAdapter<RecommendV5Bean.DatalistBean.ListBean> implements OnItemClickListener {

    public RecommendColumnAdapter(Context context, RecommendV5Bean.DatalistBean.ListBean data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommend_column, parent, false));
    }

    @Override
    public void bindItemView(final MainViewHolder holder, int position) {
        ImageLoadUtils.loadImage(context,
                data.getThumb(),
                data.getGif_thumb(),
                (ImageView) holder.getView(R.id.iv_column_poster),
                (ImageView) holder.getView(R.id.iv_column_poster_gif));

        holder.setText(R.id.tv_column, data.getSole_name());
        // Border width 4.0 and two parsed colours go to the circle loader; Color.parseColor throws
        // IllegalArgumentException on a malformed string, so these literals must keep their
        // #rrggbb form.
        ImageLoader.loadBorderedCircleImage(context, data.getSole_icon(),
                (ImageView) holder.getView(R.id.iv_column), 4.0F, Color.parseColor("#ffffff"), Color.parseColor("#f2f2f2"));
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 1040.
        return 1040;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is ignored, so the whole card maps to one URL.
        openRoute(data.getUrl_router());
    }

}
