/*
 * Renders a single fixed row for the comment section when it has no comments. An optional
 * ItemStyle, when given, replaces the row's top and bottom padding. Binding does nothing else, so
 * the row shows only what its layout defines.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * 电影详情点评列表为空
 */

public class CommentEmptyAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    /**
     * May be null; the one-argument constructor passes null, and then binding leaves the layout's
     * own padding untouched.
     */
    private ItemStyle layoutParamBean;

    public CommentEmptyAdapter(Context context) {
        this(context, null);
    }

    public CommentEmptyAdapter(Context context, ItemStyle style) {
        mContext = context;
        layoutParamBean = style;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call returns a new linear helper, so the one row is laid out as a simple vertical
        // item.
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
                .inflate(R.layout.view_movie_detail_comment_empty, view, false));
    }

    public void bindViewHolder(MainViewHolder viewHolder, final int position) {
        // With a style, the left and right padding are forced to 0 and the top and bottom padding
        // come from the style's margins.
        if (layoutParamBean != null) {
            viewHolder.itemView.setPadding(0, layoutParamBean.getMarginTop(), 0, layoutParamBean.getMarginBottom());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 10020;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the data.
        return 1;
    }
}
