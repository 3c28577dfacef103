/*
 * Provides the single, static title row placed above the comment rows. It inflates its layout once
 * for each holder and binds nothing, so the row shows only what the layout defines. It reports one
 * item and a fixed view type.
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
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * fenrelin.com.cctv6.ui.adapters.detail
 * CommentHeaderAdapter.java
 * 点评标题栏
 */

public class CommentHeaderAdapter extends DelegateAdapter.Adapter {

    private Context mContext;

    public CommentHeaderAdapter(Context context) {
        mContext = context;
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
                .inflate(R.layout.view_movie_detail_comment, view, false));
    }

    /**
     * Intentionally empty: the header has no data to bind, so all its content comes from the
     * layout.
     */
    public void bindViewHolder(MainViewHolder viewHolder, final int position) {}

    @Override
    public int getItemViewType(int position) {
        return 10017;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

}
