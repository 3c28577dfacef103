/*
 * Shows a ranked list of hot search entries, each row showing its 1-based rank and title. The rank
 * badge background depends on position: one shape for the first row, another for rows two and
 * three, and a normal shape for the rest. A row click goes to a SearchItemClickListener with the
 * position and the entry. setHotlist replaces the data.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.model.bean.recommend.NewsSearch;

public class SearchAdapter extends BaseRecyclerAdapter {
    private List<NewsSearch.DataBean.HotlistBean> list;
    private Context context;
    private SearchItemClickListener onItemClickListener;

    public SearchAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        bindSearchHolder((SimpleAdapterViewHolder)holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createSearchViewHolder(parent, viewType, isItem);
    }

    public void bindSearchHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem){
        final NewsSearch.DataBean.HotlistBean item = list.get(position);
        // Position 0 gets the first-place shape, positions 1 and 2 the second shape, and 3 or more
        // the normal one. Each branch sets a background, so a recycled holder never keeps an
        // earlier row's badge.
        if(position < 1){
            holder.positionText.setBackground(ResourceUtil.getDrawable(R.drawable.shape_search_position_first));
        }else if(position < 3){
            holder.positionText.setBackground(ResourceUtil.getDrawable(R.drawable.shape_search_position_second));
        }else{
            holder.positionText.setBackground(ResourceUtil.getDrawable(R.drawable.shape_search_position_nomal));
        }
        holder.titleText.setText(item.getTitle());
        // Ranks are shown 1-based: position 0 displays "1".
        holder.positionText.setText(String.valueOf(position + 1));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check on the listener: setOnItemClickListener must be called before rows
                // are clicked.
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(SearchItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    public SimpleAdapterViewHolder createSimpleViewHolder(View view) {
        // With isItem false no views are looked up, so this holder cannot be bound by
        // bindSearchHolder.
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setHotlist(List<NewsSearch.DataBean.HotlistBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public SimpleAdapterViewHolder createSearchViewHolder(ViewGroup parent, int viewType, boolean isItem){
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View mView = mInflater.inflate(R.layout.item_search, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(mView, true);
        return vh;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView positionText;
        public TextView titleText;
        public View rootLayout;

        /**
         * View lookups for item_search happen only when isItem is true.
         */
        public SimpleAdapterViewHolder(View rootView, boolean isItem) {
            super(rootView);
            if (isItem){
                this.positionText = (TextView) rootView.findViewById(R.id.tv_position);
                this.titleText = (TextView) rootView.findViewById(R.id.tv_title);
                this.rootLayout = rootView.findViewById(R.id.ll_root);
            }
        }
    }

    public interface SearchItemClickListener extends BaseOnItemClickListener<NewsSearch.DataBean.HotlistBean> {
    }
}
