/*
 * Builds a movie section: a header with a fixed title, a fixed subtitle and a more label, followed
 * by a horizontal RecyclerView of the section's movies. A tap on the header opens the hot-film
 * list for the section's more position id, while the adapter's own item click handler does
 * nothing. Nested lists take their holders from a view pool passed in by the caller, so holders
 * can be reused across sections.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.activitys.HotFilmActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

/**
 * Description：电影
 */

public class RecommendMovieAdapter extends BaseDelegateAdapter<RecommendV5Bean.DatalistBean> implements OnItemClickListener {

    /**
     * Supplied by the caller and set on the nested list at every bind, so nested movie holders
     * come from that shared pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public RecommendMovieAdapter(Context context, RecommendV5Bean.DatalistBean data, RecyclerView.RecycledViewPool viewPool) {
        super(context, data);
        this.viewPool = viewPool;
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_rec_root_movie, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_root_title, "电影百家");
        TextView tv = (TextView) holder.getView(R.id.tv_root_desc);
        tv.setVisibility(View.VISIBLE);
        tv.setText("百位电影达人，千种观点交锋");

        TextView tvRootMore = (TextView) holder.getView(R.id.tv_root_more);
        // The more label keeps its layout text unless the bean supplies a non-empty more title;
        // the label is made visible in both cases.
        if (data.getMore() != null && !TextUtils.isEmpty(data.getMore().getTitle())) {
            tvRootMore.setText(data.getMore().getTitle());
        }
        tvRootMore.setVisibility(View.VISIBLE);
        // The whole top layout, not just the more label, opens the hot-film list.
        holder.getView(R.id.layout_top).setOnClickListener(moreMoviesClick);

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        recyclerView.setRecycledViewPool(viewPool);//统一管理viewHolder
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // A recycled holder keeps its layout manager and left spacing decoration, so both are set
        // up only on the first bind of a given view.
        if (layoutManager == null) {
            layoutManager = new WrapContentLinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
            RecyclerDecorationUtil.addLeftSpacing(recyclerView, 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        //设置 adapter 期间暂时不可获取焦点
        recyclerView.setFocusable(false);
        // A new MovieAdapter is created on every bind from the section's current movie list.
        recyclerView.setAdapter(new MovieAdapter(context, data.getList()));
        recyclerView.setFocusable(true);
    }

    /**
     * 点击切换到 热播电影列表
     */
    private View.OnClickListener moreMoviesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a more bean the header tap does nothing.
            if (data.getMore() != null) {
                HotFilmActivity.start(context, data.getMore().getPosid());
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {

    }
}
