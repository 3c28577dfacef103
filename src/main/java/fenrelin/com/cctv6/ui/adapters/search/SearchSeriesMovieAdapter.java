/*
 * Adapts a list of search result movies into fixed-width poster cards for the horizontal list that
 * SearchSeriesAdapter builds. Each card shows the poster and the title with the keyword
 * highlighted. It also shows score and version labels that are hidden when empty. The constructor
 * gives the list and keyword, and item count, binding and clicks all index that same list, with a
 * tap opening the movie's url_router.
 */
package fenrelin.com.cctv6.ui.adapters.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

public class SearchSeriesMovieAdapter extends BaseDelegateAdapter<List<CCTV6SearchBean.ListBean.DataBean>>
        implements OnItemClickListener {
    private String keyword;
    /**
     * The same list is also handed to the base class; this field is what count, binding and clicks
     * read.
     */
    private List<CCTV6SearchBean.ListBean.DataBean> list;

    public SearchSeriesMovieAdapter(Context context, List<CCTV6SearchBean.ListBean.DataBean> list, String keyword) {
        super(context, list);
        this.list = list;
        this.keyword = keyword;
        // Registers this adapter's onItemClick through the inherited setter.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's params are dropped.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_search_series_movie, null);
        // The replacement params fix every card at 120dp wide with a height that wraps its
        // content.
        view.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MainViewHolder(view);
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        CCTV6SearchBean.ListBean.DataBean item = list.get(position);

        //图片
        ImageView ivPoster = (ImageView) holder.getView(R.id.iv_poster);
        ImageLoader.loadImage(context, item.getThumb(), ivPoster, R.drawable.pic_empty_image_106_150, R.drawable.pic_empty_image_106_150);

        //标题搜索关键字高亮
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        highlightKeyword(tvTitle, item.getTitle());

        //评分
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        // Hidden for a null or empty score; the text is still set either way.
        tvScore.setVisibility(TextUtils.isEmpty(item.getScore()) ? View.GONE : View.VISIBLE);
        tvScore.setText(item.getScore());

        //版本
        TextView tvFilmVersion = (TextView) holder.getView(R.id.tv_film_version);
        String filmversion = item.getFilmversion();
        // Same rule as the score: the label is visible only when the version text is non-empty.
        tvFilmVersion.setVisibility(!TextUtils.isEmpty(filmversion) ? View.VISIBLE : View.GONE);
        tvFilmVersion.setText(filmversion);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every card shares this one view type.
        return 10009;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Indexes the same list as bindItemView, so the route belongs to the tapped card.
        openRoute(list.get(position).getUrl_router());
    }

    private void highlightKeyword(TextView view, String text) {
        // Wraps every literal occurrence of the keyword in a font tag, then renders it with
        // Html.fromHtml.
        text = text.replace(keyword, "<font color='#f3b33e'>" + keyword + "</font>");
        view.setText(Html.fromHtml(text));
    }

}
