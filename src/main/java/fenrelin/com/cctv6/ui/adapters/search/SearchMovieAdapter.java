/*
 * Lists the movies of one search result group as vertical rows. Each row shows a poster, a title
 * with the search keyword highlighted, a score, year and region, director and actors, and a play
 * or view label. The constructor takes the movie list and the keyword from the group bean it also
 * hands to the base class. Row count, binding and clicks all index that list, and a tap opens the
 * movie's url_router.
 */
package fenrelin.com.cctv6.ui.adapters.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

public class SearchMovieAdapter extends BaseDelegateAdapter<CCTV6SearchBean.ListBean>
        implements OnItemClickListener {
    /**
     * Row count, binding and clicks all read this list, taken from the group bean's data.
     */
    private List<CCTV6SearchBean.ListBean.DataBean> list;
    private String keyword;

    public SearchMovieAdapter(Context context, CCTV6SearchBean.ListBean item) {
        super(context, item);
        this.list = item.getData();
        this.keyword = item.getSearch_lt_title();
        setOnItemClickListener(this);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Rows are given a white background in setupItemView, so this gray background shows only
        // in the 0.5dp divider gaps between them and draws separator lines.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(context.getResources().getColor(R.color.line_e4e4e4));
        linearLayoutHelper.setDividerHeight(DensityUtils.dp2px(0.5F));
        return linearLayoutHelper;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are dropped; setupItemView
        // supplies full-width, wrap-height VirtualLayoutManager params instead.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_search_movie, null);
        setupItemView(view);
        return new MainViewHolder(view);
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        CCTV6SearchBean.ListBean.DataBean item = list.get(position);

        //标题搜索关键字高亮
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        highlightKeyword(tvTitle, item.getTitle());

        //评分
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        setTextOrHide(tvScore, item.getScore());

        //图片
        ImageLoader.loadImage(context, item.getThumb(), (ImageView) holder.getView(R.id.iv_poster), R.drawable.pic_empty_image_106_150, R.drawable.pic_empty_image_106_150);

        //年份/地区
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        // Year "2019" with region "美国" gives "2019/美国"; with an empty region the slash is left out
        // and the text is just "2019".
        if (!TextUtils.isEmpty(item.getOnline_year()) && !TextUtils.isEmpty(item.getClime())) {
            tvType.setText(String.format("%s/%s", item.getOnline_year(), item.getClime()));
        } else {
            tvType.setText(String.format("%s%s", item.getOnline_year(), item.getClime()));
        }

        //导演 空时隐藏
        holder.setVisible(R.id.tv_director, !TextUtils.isEmpty(item.getDirector()));
        TextView tvDirector = (TextView) holder.getView(R.id.tv_director);
        // The label prefix is added before highlighting, so the keyword is marked wherever it
        // appears in the combined text; the line above hides the row when the director is empty.
        highlightKeyword(tvDirector, "导演：" + item.getDirector());

        //演员 空时隐藏
        holder.setVisible(R.id.tv_actor, !TextUtils.isEmpty(item.getStarring()));
        TextView tvActor = (TextView) holder.getView(R.id.tv_actor);
        highlightKeyword(tvActor, "演员：" + item.getStarring());

        //播放文本
        boolean isCurrentVideo = item.getModelid() == 9;
        TextView tvPlay = (TextView) holder.getView(R.id.tv_play);
        tvPlay.setText(isCurrentVideo ? "立即播放" : "立即查看");
    }

    private void setupItemView(ViewGroup view) {
        view.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(context.getResources().getColor(R.color.bg_ffffff));
    }

    /**
     * Hides the view for null or empty text; the text is still set either way.
     */
    private void setTextOrHide(TextView textView, String str) {
        textView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        textView.setText(str);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void highlightKeyword(TextView view, String text) {
        // String.replace swaps every literal occurrence, so the keyword "战" in "战狼" becomes a font
        // tag around "战" that Html.fromHtml renders in that color. Any other HTML-like characters
        // in the text are parsed by fromHtml too.
        text = text.replace(keyword, "<font color='#f3b33e'>" + keyword + "</font>");
        view.setText(Html.fromHtml(text));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Same list and index as bindItemView, so the route matches the tapped row.
        String router = list.get(position).getUrl_router();
        openRoute(router);
    }
}
