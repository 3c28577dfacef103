/*
 * Binds a list of short-video recommendation entries into video cards and opens an entry's route
 * when it is tapped. The constructor hands the list to the base adapter and registers this class
 * as its own click handler. bindItemView reads the entry at a position from data, and onItemClick
 * reads the same position from data to get the route.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.ImageLoadUtils;

public class ShortVideoVAdapter extends BaseDelegateAdapter<List<RecommendV5Bean.DatalistBean.ListBean>>
        implements OnItemClickListener {
    public ShortVideoVAdapter(Context context, LayoutHelper layoutHelper,
                              List<RecommendV5Bean.DatalistBean.ListBean> imageList) {
        super(context, layoutHelper, imageList);
        // Passes this adapter to the inherited setOnItemClickListener, making onItemClick below
        // the handler it registers.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_rec_video, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        //绑定短视频数据
        RecommendV5Bean.DatalistBean.ListBean bean = data.get(position);

        // The static thumbnail URL and the gif thumbnail URL go to one call, each paired with its
        // own image view in the card.
        ImageLoadUtils.loadImage(context,bean.getThumb(),bean.getGif_thumb(),(ImageView) holder.getView(R.id.iv_poster),(ImageView) holder.getView(R.id.iv_poster_gif));
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getDuration());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all cards here share one kind of view
        // holder.
        return 1050;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same data list that bindItemView reads, so the route belongs to the
        // card that was bound there.
        String router = data.get(position).getUrl_router();
        openRoute(router);
    }
}
