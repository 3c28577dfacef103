/*
 * Renders one "see more comments" row that opens the full comment list when tapped. The id given
 * to the constructor is passed unchanged to AllCommentActivity. An optional label replaces the
 * layout's default title text. The adapter registers itself as the click listener for the row.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.AllCommentActivity;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * fenrelin.com.cctv6.ui.adapters.detail
 * CommentMoreAdapter.java
 * 查看更多点评
 */

public class CommentMoreAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Passed as it is to AllCommentActivity on click; this adapter never reads or checks it.
     */
    private String commentId;
    private String text;

    public CommentMoreAdapter(Context context, String commentId, String text) {
        mContext = context;
        this.commentId = commentId;
        this.text = text;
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
                .inflate(R.layout.view_movie_detail_comment_more, view, false));
    }

    public void bindViewHolder(MainViewHolder viewHolder, final int position) {
        // A null or empty label keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(text)) {
            viewHolder.setText(R.id.tv_title, text);
        }
        // The listener is set on every bind, so a recycled holder still opens the activity.
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        return 10019;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Every tap on the row opens the activity with the same id, because the adapter has only
        // one row.
        AllCommentActivity.start(mContext, commentId);
    }
}
