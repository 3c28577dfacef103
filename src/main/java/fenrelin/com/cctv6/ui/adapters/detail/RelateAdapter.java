/*
 * Lists related films as poster cards and opens the chosen one when it is tapped. Each item binds
 * its poster, title, score and description, plus a film-version label that is hidden when that
 * value is empty. A click goes to a route when the item carries one, and otherwise opens the movie
 * detail screen by content id.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * fenrelin.com.cctv6.ui.adapters.detail
 * RelateAdapter.java
 * 相关电影栏目
 */

public class RelateAdapter extends BaseDelegateAdapter<List<CCTV6FilmRelate.ListBean>> implements OnItemClickListener {

    public RelateAdapter(Context context, List<CCTV6FilmRelate.ListBean> list) {
        super(context, list);
        // Registers itself through the base class setter, so item clicks come back to onItemClick
        // below.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_detail_movie, viewGroup, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        CCTV6FilmRelate.ListBean bean = data.get(position);
        // The same empty-image drawable is passed for both fallback slots, so a missing or failed
        // poster shows one placeholder.
        ImageLoader.loadImage(context, bean.getThumb(), (ImageView) holder.getView(R.id.iv_poster),
                R.drawable.pic_empty_image_106_150,
                R.drawable.pic_empty_image_106_150);
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_score, bean.getScore());
        holder.setText(R.id.tv_desc, bean.getContent());
        TextView filmVersionView = holder.getView(R.id.tv_film_version);
        String filmVersion = bean.getFilmversion();
        // The version label is hidden with GONE when empty, so it takes no space; the text is
        // still set either way.
        filmVersionView.setVisibility(TextUtils.isEmpty(filmVersion) ? View.GONE : View.VISIBLE);
        filmVersionView.setText(filmVersion);
    }

    @Override
    public int getItemViewType(int position) {
        // Every film card reports the same view type.
        return 10015;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        CCTV6FilmRelate.ListBean bean = data.get(position);
        // Items without a router value open the detail screen directly; items with one are handed
        // to the base openRoute.
        if (TextUtils.isEmpty(bean.getUrl_router())) {
            // The model id is converted to a string because that is the type the start method
            // expects.
            MovieDetailActivity.start(context, bean.getContentid(), String.valueOf(bean.getModelid()), bean.getTitle());
        } else {
            openRoute(bean.getUrl_router());
        }
    }
}
