/*
 * Shows Newspos menu entries, each as a title and circular icon, on top of the refresh library's
 * BaseRecyclerAdapter. Item rows are inflated from item_recomment_menu into MenuListViewHolder,
 * while getViewHolder wraps ready-made views in a SimpleAdapterViewHolder. setData swaps the
 * backing list and redraws. A tap on a row gives its position and Newspos to the
 * MenuItemClickListener.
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
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.Newspos;
import fenrelin.com.cctv6.ui.adapters.viewholders.MenuListViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

public class MenuListAdapter extends BaseRecyclerAdapter {

    private Context context;
    private MenuItemClickListener onItemClickListener;
    /**
     * Starts as an empty list, so the item count is 0 until setData runs.
     */
    private List<Newspos> list;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Receives a view that is already built and only wraps it. Menu rows come from
        // onCreateViewHolder instead.
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createMenuViewHolder(parent, viewType, isItem);
    }

    public MenuListAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void bindItemHolder(BaseRecHolder holder, int position, boolean isConvert) {
        //按position获取数据
        final Newspos item = list.get(position);
        // The cast relies on item holders having come from createMenuViewHolder.
        MenuListViewHolder viewHolder = (MenuListViewHolder) holder;
        viewHolder.titleView.setText(item.getTpname());
        ImageLoader.loadCircleImage(context, item.getIcon(), viewHolder.iconView, R.color.grey10, R.color.grey10);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener without a null check, so setOnItemClickListener must run
                // before a row can be tapped. The position is the one captured at bind time.
                onItemClickListener.onItemClick(position, item);
            }
        });

    }

    public void setOnItemClickListener(MenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All menu rows share view type 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<Newspos> data) {
        // Keeps the caller's list by reference with no copy, then redraws every row.
        this.list = data;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createMenuViewHolder(ViewGroup parent, int viewType, boolean isConvert) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_menu, parent, false);
        return new MenuListViewHolder(view);
    }

    public interface MenuItemClickListener extends BaseOnItemClickListener<Newspos> {

    }
}
