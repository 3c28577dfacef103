/*
 * Binds movie list entries to poster, title and score views and opens the tapped movie. The
 * adapter registers itself as its own item click listener, so taps go to onItemClick, which
 * prefers an entry's router URL and otherwise opens the detail screen from its ids.
 */
package fenrelin.com.cctv6.ui.adapters.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.utils.StringUtils;

public class FilterMovieAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertItem(baseViewHolder, (MoviesStoreList.ListBean) o);
    }

    public FilterMovieAdapter(Context context) {
        super(R.layout.item_movies_store_content_child);
        this.context = context;
        // Registering itself here is what routes every tap to onItemClick below.
        setOnItemClickListener(this);
    }

    private void bindContent(BaseViewHolder viewHolder, MoviesStoreList.ListBean item) {
        ImageView ivThumb = viewHolder.getView(R.id.iv_child_thumb);
        ImageLoader.loadImage(context, item.getThumb(), ivThumb, R.drawable
                .pic_empty_image_106_150, R.drawable.pic_empty_image_106_150);

        viewHolder.setText(R.id.tv_child_title, item.getTitle());

        TextView tvCount = viewHolder.getView(R.id.tv_count);
        // An empty score hides the count view; otherwise it is shown again, undoing any hiding
        // left on a recycled view.
        if (StringUtils.isEmpty(item.getScore())) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setText(item.getScore());
            tvCount.setVisibility(View.VISIBLE);
        }

    }

    protected void convertItem(BaseViewHolder viewHolder, MoviesStoreList.ListBean item) {
        bindContent(viewHolder, item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Data items must be MoviesStoreList.ListBean; a null entry is ignored.
        MoviesStoreList.ListBean item = (MoviesStoreList.ListBean) getData().get(position);
        if (item != null) {
            // An empty url_router falls back to the detail screen, passing modelid as a string.
            if (TextUtils.isEmpty(item.getUrl_router())) {
                MovieDetailActivity.start(mContext, item.getContentid(), String.valueOf(item.getModelid()), item.getTitle());
            } else {
                openRouter(item.getUrl_router());
            }
        }
    }

    protected void openRouter(String url) {
        // Empty URLs open nothing.
        if (!TextUtils.isEmpty(url)) {
            Routers.open(mContext, url);
        }
    }
}
