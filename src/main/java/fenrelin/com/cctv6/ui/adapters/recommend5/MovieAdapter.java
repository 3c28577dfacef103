/*
 * Binds one movie row per list entry: the poster through the placeholder loader, then title,
 * score, description and an optional film-version label. The adapter listens to its own item
 * clicks, and a tap opens the entry's url_router through the inherited openRoute.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * Movie list adapter
 */
public class MovieAdapter extends BaseDelegateAdapter<List<RecommendV5Bean.DatalistBean.ListBean>> implements OnItemClickListener {

    public MovieAdapter(Context context, List<RecommendV5Bean.DatalistBean.ListBean> data) {
        super(context, data);
        // Self-registration makes the base class call onItemClick with the tapped position.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_rec_movie, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        RecommendV5Bean.DatalistBean.ListBean movieBean  = data.get(position);

        ImageLoader.loadImageWithPlaceholder(context, movieBean.getThumb(), ((ImageView)holder.getView(R.id.iv_poster)));

        holder.setText(R.id.tv_title, movieBean.getTitle());
        holder.setText(R.id.tv_score, movieBean.getScore());
        holder.setText(R.id.tv_desc, movieBean.getDes());

        // Film version label, hidden when empty
        TextView filmVersionTxt = (TextView) holder.getView(R.id.tv_film_version);
        String filmversion = movieBean.getFilmversion();
        filmVersionTxt.setVisibility(TextUtils.isEmpty(filmversion) ? View.GONE : View.VISIBLE);
        // setText runs in both cases, so a recycled holder's label always holds this movie's
        // value, even while it is hidden.
        filmVersionTxt.setText(filmversion);
    }

    @Override
    public int getItemCount() {
        // One row per entry; the list must be non-null.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 1020, distinct from the other recommendation sections.
        return 1020;
    }

    @Override
    public void onItemClick(View view, int position) {

        // position indexes the same list that bindItemView reads.
        RecommendV5Bean.DatalistBean.ListBean movieBean  = data.get(position);
        openRoute(movieBean.getUrl_router());
    }
}
