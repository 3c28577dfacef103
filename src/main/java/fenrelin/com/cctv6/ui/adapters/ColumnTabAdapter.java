/*
 * Fills a list of column categories. Each row shows a CatBean's word and its icon, loaded with a
 * placeholder. The base adapter's callbacks go to createHolder and bindHolder. On a tap the item
 * is marked clicked, every row is rebound, and the listener gets the position and the item. The
 * clicked flag is stored on the CatBean objects, so it is still set if the same beans are passed
 * to setList again.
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
import fenrelin.com.cctv6.model.bean.cctv6.CatBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.ColumnTabViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;

/**
 * 栏目类型
 */

public class ColumnTabAdapter extends BaseRecyclerAdapter {

    private Context context;
    private ColumnItemClickListener onItemClickListener;
    /**
     * Starts empty, so getAdapterItemCount returns 0 until setList is called.
     */
    private List<CatBean> list;


    public ColumnTabAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createHolderFromView(view);
    }

    public BaseRecHolder createHolderFromView(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_tab, parent, false);
        return new ColumnTabViewHolder(view);
    }


    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final CatBean item = list.get(position);
        final ColumnTabViewHolder viewHolder = (ColumnTabViewHolder) holder;
        //1.设置文字
        viewHolder.contentText.setText(item.getWord());
        //2.设置图片
        ImageLoader.loadImageWithPlaceholder(context, item.getIcon(), viewHolder.contentImage);
        //3.设置选中的效果
        if (item.isClick()) {
            viewHolder.contentText.setTextColor(ResourceUtil.getColor(R.color.grey));
        } else {
            viewHolder.contentText.setTextColor(ResourceUtil.getColor(R.color.grey));
        }
        // The row's item and position are captured at bind time. notifyDataSetChanged rebinds
        // every row, so these captured values are renewed after each tap. The listener must be set
        // before a tap, since it is called without a null check.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setClick(true);
                notifyDataSetChanged();
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every item row reports type 1. With only one item layout, the value just has to be the
        // same for all positions.
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public interface ColumnItemClickListener extends BaseOnItemClickListener<CatBean> {

    }

    public void setOnItemClickListener(ColumnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list directly and rebinds everything, so the row count follows that list's
     * size.
     */
    public void setList(List<CatBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
