/*
 * Lists Comment entities from the imported comment SDK. Each row shows the nickname, the location
 * with a relative time, the comment text and a round avatar. The base adapter's callbacks go to
 * createHolder and bindHolder. setList replaces the data and addComments appends a further batch,
 * and both rebind every row. A tap passes the position and the Comment to the registered listener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.ui.adapters.viewholders.CommentListHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.TimeFormatter;

public class CommentListAdapter extends BaseRecyclerAdapter {
    /**
     * Starts empty, so the adapter reports no rows until data arrives.
     */
    private Context context;
    private List<Comment> list;
    private CommentItemClickListener onItemClickListener;

    public CommentListAdapter(Context context) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false);
        return new CommentListHolder(view);
    }


    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final Comment comment = list.get(position);
        final CommentListHolder holder1 = (CommentListHolder) holder;
        // comment.passport is read for both the nickname and the avatar, so every comment needs a
        // non-null passport.
        holder1.nicknameView.setText(comment.passport.nickname);
        // The location and the TimeFormatter result for the creation time are joined by a single
        // space into one line.
        holder1.domainView.setText(comment.ip_location + " " + TimeFormatter.formatTimeAgo(comment.getCreate_time()));
        holder1.commentView.setText(comment.content);
        // The avatar loads as a circle without caching. ic_head is passed for both drawable
        // arguments.
        ImageLoader.loadCircleImageNoCache(context, comment.passport.img_url, holder1.headImage, R.mipmap.ic_head, R.mipmap.ic_head);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, comment);
            }
        });
    }

    public void setOnItemClickListener(CommentItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setList(List<Comment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is held now. After setList that is the caller's own list, so that
     * list grows too. Every row is rebound, not just the new range.
     */
    public void addComments(List<Comment> comments) {
        this.list.addAll(comments);
        notifyDataSetChanged();
    }

    public interface CommentItemClickListener extends BaseOnItemClickListener<Comment> {

    }
}
