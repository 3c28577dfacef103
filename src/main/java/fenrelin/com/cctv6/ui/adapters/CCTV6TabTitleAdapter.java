/*
 * Shows the week as a row of day tabs, one per ShowList.WeeklistBean, and tracks which tab is
 * selected. The base adapter's create and bind callbacks go to createHolder and bindHolder.
 * bindHolder styles each row by comparing its position with currentCheckIndex. A tap stores the
 * new index, rebinds every row through notifyDataSetChanged, then reports the day to the listener.
 * setList swaps the backing list but leaves the index as it is, so callers pick the selection with
 * setCurrentCheckIndex.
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
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.ui.adapters.viewholders.CCTVTabTitleViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class CCTV6TabTitleAdapter extends BaseRecyclerAdapter {

    private Context context;
    private TabTitleItemClickListener onItemClickListener;

    private List<ShowList.WeeklistBean> list;

    //当前选中的星期
    private int currentCheckIndex = 0;

    public CCTV6TabTitleAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createHolderFromView(view);
    }

    /**
     * Views that the base adapter passes in through getViewHolder get a plain
     * SimpleAdapterViewHolder, not the tab-title holder built in createHolder.
     */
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cctv6_tab_title, parent, false);
        return new CCTVTabTitleViewHolder(view);
    }


    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final ShowList.WeeklistBean item = list.get(position);
        final CCTVTabTitleViewHolder viewHolder = (CCTVTabTitleViewHolder) holder;
        // Example: with the index at 2, row 2 gets the today_bg drawable, white weekday text and a
        // visible white date. Every other row gets a grey45 background, cr_333333 weekday text and
        // a hidden date. Both branches set background and visibility, so a recycled holder keeps
        // no look from its last position.
        if (currentCheckIndex == position) {
            viewHolder.rootView.setBackground(ResourceUtil.getDrawable(R.drawable.today_bg));
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.currentView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.white));
            viewHolder.currentView.setTextColor(ResourceUtil.getColor(R.color.white));
        } else {
            viewHolder.rootView.setBackgroundColor(ResourceUtil.getColor(R.color.grey45));
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.currentView.setVisibility(View.GONE);
            viewHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.cr_333333));
        }


        viewHolder.titleView.setText(item.getWeek());
        viewHolder.currentView.setText(item.getDate_md());

        // The selection changes before the listener runs, so the listener already sees the tapped
        // row as current. onItemClickListener must be set before any tap because it is called
        // without a null check.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentCheckIndex(position);
                onItemClickListener.onItemClick(position, item);
            }
        });

    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(TabTitleItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface TabTitleItemClickListener extends BaseOnItemClickListener<ShowList.WeeklistBean> {

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear
     * after the next notify.
     */
    public void setList(List<ShowList.WeeklistBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ShowList.WeeklistBean> getList() {
        return list;
    }

    /**
     * Rebinds all rows, because both the old and the new selected row need restyling.
     */
    public void setCurrentCheckIndex(int currentCheckIndex) {
        this.currentCheckIndex = currentCheckIndex;
        notifyDataSetChanged();
    }
}
