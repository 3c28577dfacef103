/*
 * Shows a titled row of related news items in a horizontal nested list. Each bind creates a new
 * layout manager and VideoPlayRCRelatedNewsAdapter and hands them the data's list. Item clicks
 * from the inner adapter pass through forwardItemClick to an optional ItemClickListener. The
 * public view fields hold the views of the most recently bound row.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.ui.adapters.VideoPlayRCRelatedNewsAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

public class RelateNewsAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    /**
     * The public view fields are refreshed on each bind and refer to the last bound holder; this
     * class only sets text on the title view.
     */
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView totalCountView;
    public TextView currentIndexView;
    public TextView divisionView;
    /**
     * Optional; it is read at click time, so it may be set before or after binding.
     */
    private ItemClickListener onItemClickListener;
    private CCTV6FilmRelate data;

    /**
     * Receives the clicked item's index together with the item itself from the nested news list.
     */
    public interface ItemClickListener {
        void onRelatedItemClick(int index, CCTV6FilmRelate.ListBean item);
    }

    public RelateNewsAdapter(Context context, CCTV6FilmRelate data) {
        this.data = data;
        mContext = context;
    }

    /**
     * Passing null turns click forwarding off.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data's style value rather than a constant.
        return data.getStyle();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int type) {
        return inflateViewHolder(view, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindViewHolder((MainViewHolder) viewHolder, position);
    }

    public MainViewHolder inflateViewHolder(ViewGroup view, int type) {
        return new MainViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_videoplay_style_with_recyclerview, view, false));
    }

    public void bindViewHolder(MainViewHolder viewHolder, final int position) {
        // The title is set before the views are stored; the count, index and division views are
        // stored but not filled here.
        viewHolder.setText(R.id.tv_sp_title, data.getSp_title());
        titleView = viewHolder.getView(R.id.tv_sp_title);
        recyclerView = viewHolder.getView(R.id.rc_content);
        totalCountView = viewHolder.getView(R.id.tv_total_count);
        currentIndexView = viewHolder.getView(R.id.tv_current_index);
        divisionView = viewHolder.getView(R.id.tv_division);

        // A new layout manager is set on every bind, replacing any manager from an earlier bind of
        // this holder.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        VideoPlayRCRelatedNewsAdapter viewPlayRCAdapter = new VideoPlayRCRelatedNewsAdapter(
                mContext);
        recyclerView.setAdapter(viewPlayRCAdapter);
        // The items are given to the inner adapter after it is attached, so the list shows what
        // the data holds at bind time.
        viewPlayRCAdapter.setItems(data.getList());
        viewPlayRCAdapter.setOnItemClickListener(new VideoPlayRCRelatedNewsAdapter.VideoPlayRCRelatedNewsItemClickListener() {
            @Override
            public void onItemClick(int index, CCTV6FilmRelate.ListBean data) {
                // Clicks are routed through one private method so the null check on the listener
                // sits in one place.
                forwardItemClick(index, (CCTV6FilmRelate.ListBean) data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    private void forwardItemClick(int Index, CCTV6FilmRelate.ListBean item) {
        // Clicks are ignored when no listener has been set.
        if (onItemClickListener!= null) {
            onItemClickListener.onRelatedItemClick(Index, item);
        }
    }
}
