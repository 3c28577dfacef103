/*
 * Binds a list of cast members into cards that show a photo, a name and a role name, one card per
 * list entry. The adapter registers itself as its own item-click listener, but that handler is
 * empty, so tapping a card does nothing.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class StarAdapter extends BaseDelegateAdapter<List<VideoPlayDetail.StarBean>> implements OnItemClickListener {

    public StarAdapter(Context context, List<VideoPlayDetail.StarBean> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_detail_star, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        VideoPlayDetail.StarBean bean = data.get(position);
        //设置image
        ImageView poster = holder.getView(R.id.iv_poster);
        // pic_actor_default is passed to the loader together with the picture path of the cast
        // member.
        ImageLoader.loadLocalImage(context, bean.getPic(), poster, R.mipmap.pic_actor_default);
        holder.setText(R.id.tv_title, bean.getName());
        holder.setText(R.id.tv_desc, bean.getRolename());
    }

    @Override
    public int getItemViewType(int position) {
        // Every card reports 10013; the other detail adapters use 10011, 10012, 10014 and 10015.
        return 10013;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
