/*
 * Shows the movie rows at the head of search results: each DataBean in the list fills a poster, a
 * title, four credit lines, a split score and an action button. setDataList replaces the whole
 * list and redraws it. onCreateViewHolder inflates one row layout, and onBindViewHolder casts the
 * holder back to SearchResultHeadMoviesViewHolder and fills it. A tap on the button or on the
 * row's root view goes to the listener set by setOnItemClickListener, with the row's position and
 * bean.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.image.ImageLoader;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.SearchResultHeadMoviesViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

/**
 * 搜索头部电影adapter
 */
public class SearchResultHeadMoviesAdapter extends BaseRecyclerAdapter {


    /**
     * Kept so ImageLoader can load the posters.
     */
    private Context context;

    /**
     * Starts empty, so the count is zero until data arrives; setDataList then stores the caller's
     * list by reference, without copying it.
     */
    private List<CCTV6SearchBean.ListBean.DataBean> list;

    private SearchResultItemClickListener onItemClickListener;

    public interface SearchResultItemClickListener extends BaseOnItemClickListener<CCTV6SearchBean.ListBean.DataBean> {
    }

    public SearchResultHeadMoviesAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a view that is already built in a plain SimpleAdapterViewHolder, without inflating
        // the search row layout.
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemView((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createViewHolder(parent, viewType, isItem);
    }

    /**
     * The cast below holds because createViewHolder builds every row holder as a
     * SearchResultHeadMoviesViewHolder.
     */
    public void bindItemView(BaseRecHolder baseRecHolder, final int position, boolean isItem) {
        final CCTV6SearchBean.ListBean.DataBean item = list.get(position);

        SearchResultHeadMoviesViewHolder holder = (SearchResultHeadMoviesViewHolder) baseRecHolder;
        ImageLoader.load(context, item.getThumb(), holder.posterView, R.color.font_c5c5c5, R.color.font_c5c5c5);
        // A model id of 3 labels the button with R.string.see, and every other id uses
        // R.string.check.
        if (item.getModelid() == 3) {
            holder.actionButton.setText(R.string.see);
        } else {
            holder.actionButton.setText(R.string.check);
        }
        holder.titleView.setText(item.getTitle());
        // Each credit line is a label string, then an ideographic space (U+3000), then the bean's
        // value.
        holder.starringView.setText(ResourceUtils.getString(R.string.avtor) + "\u3000" + item.getStarring());
        holder.directorView.setText(ResourceUtils.getString(R.string.director) + "\u3000" + item.getDirector());
        holder.locationView.setText(ResourceUtils.getString(R.string.location) + "\u3000" + item.getClime());
        holder.timeView.setText(ResourceUtils.getString(R.string.time) + "\u3000" + item.getOnline_year());
        String score = item.getScore();
        // 为空的时候是没有的，直接隐藏mark view
        String[] split = score.split("\\.");
        // The score is split on literal dots. "8.5" gives ["8", "5"] and fills the integer and
        // decimal views. "8" gives one part and shows as 8 and 0. A score made only of dots, such
        // as ".", gives no parts, because split drops trailing empty strings, and all three score
        // views are hidden.
        if (split.length == 0) {
            holder.scoreMarkView.setVisibility(View.GONE);
            holder.scoreIntegerView.setVisibility(View.GONE);
            holder.scoreDecimalView.setVisibility(View.GONE);
        } else if (split.length == 1) {
            if (StringUtils.isEmpty(split[0])) {
                holder.scoreIntegerView.setVisibility(View.GONE);
                holder.scoreDecimalView.setVisibility(View.GONE);
                holder.scoreMarkView.setVisibility(View.GONE);
            } else {
                holder.scoreIntegerView.setVisibility(View.VISIBLE);
                holder.scoreDecimalView.setVisibility(View.VISIBLE);
                holder.scoreMarkView.setVisibility(View.VISIBLE);
                holder.scoreIntegerView.setText(split[0]);
                holder.scoreDecimalView.setText("0");
            }
        } else {
            // With more than two parts only the first two are shown, so "8.5.1" displays as 8 and
            // 5.
            holder.scoreIntegerView.setVisibility(View.VISIBLE);
            holder.scoreDecimalView.setVisibility(View.VISIBLE);
            holder.scoreIntegerView.setText(split[0]);
            holder.scoreDecimalView.setText(split[1]);
        }
        // The button and the whole row report the same position and bean, both captured when this
        // row was bound.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item);
            }
        });
        baseRecHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(SearchResultItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses one view type, so createViewHolder ignores viewType.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * This signals a full data change, so every row is rebound.
     */
    public void setDataList(List<CCTV6SearchBean.ListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleViewHolder(View itemView) {
        return new SimpleAdapterViewHolder(itemView);
    }

    public BaseRecHolder createViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_head_movies, parent, false);
        return new SearchResultHeadMoviesViewHolder(itemView);
    }
}
