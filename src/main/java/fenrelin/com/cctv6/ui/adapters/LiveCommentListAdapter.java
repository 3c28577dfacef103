/*
 * Shows live-room comments as chat rows, each laid out either as a message from the signed-in user
 * or from someone else. The user is read once from PreferenceUtil in the constructor. bindHolder
 * compares each comment's passport isv_refer_id with that user's code to choose which of two
 * layouts inside one item_live_comment_others row is visible. setList replaces the comments,
 * addList appends and insertList prepends, each refreshing the whole list. Rows report taps to an
 * optional OnCommentItemClickListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.ui.adapters.viewholders.LiveCommentListHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.TimeFormatter;

/**
 * 直播
 */
public class LiveCommentListAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<Comment> list;
    private OnCommentItemClickListener onItemClickListener;
    /**
     * Captured once at construction. A login or logout afterwards does not change which rows count
     * as the user's own for this adapter.
     */
    private UserDetail userDetail;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    public LiveCommentListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        userDetail = PreferenceUtil.getUserDetail();
    }

    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final Comment item = list.get(position);
        LiveCommentListHolder commentHolder = (LiveCommentListHolder) holder;
        // A comment counts as the user's own only when a user is stored and the ids are equal.
        // With no stored user, every comment uses the other-user layout.
        if (userDetail != null && item.passport.isv_refer_id.equals(userDetail.getUsercode())) {
            commentHolder.fromMeLayout.setVisibility(View.VISIBLE);
            commentHolder.fromOtherLayout.setVisibility(View.GONE);
            // Own messages show the bare content with no nickname prefix.
            commentHolder.contentFromMeView.setText(item.content);
            ImageLoader.loadCircleImageNoCache(context, item.passport.img_url, commentHolder.headFromMeView, R.mipmap.ic_head, R.mipmap.ic_head);

        } else {
            commentHolder.fromMeLayout.setVisibility(View.GONE);
            commentHolder.fromOtherLayout.setVisibility(View.VISIBLE);
            // Other users' text gets the nickname and a colon as a prefix, e.g. nickname "fan" and
            // content "hi" give "fan:hi". With an empty nickname, only the content is shown.
            if (TextUtils.isEmpty(item.passport.nickname)) {
                commentHolder.contentView.setText(item.content);
            } else {
                commentHolder.contentView.setText(String.format("%s:%s", item.passport.nickname, item.content));
            }
            ImageLoader.loadCircleImageNoCache(context, item.passport.img_url, commentHolder.headView, R.mipmap.ic_head, R.mipmap.ic_head);

        }
        // The time label is set for both layouts from create_time.
        commentHolder.timeView.setText(TimeFormatter.formatRecentTime(item.create_time));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time; with no listener, row taps are ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(OnCommentItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A single view type is enough because both layouts live in one inflated row and are
        // toggled by visibility.
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Takes the caller's list by reference, so later addList and insertList calls change it in
     * place.
     */
    public void setList(List<Comment> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    
    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    
    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_comment_others, parent, false);
        return new LiveCommentListHolder(view);
    }

    public void addList(List<Comment> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public List<Comment> getList() {
        return list;
    }

    //插入前面
    public void insertList(List<Comment> data) {
        // Prepends older or newer comments at index 0. Any exception from addAll is caught and the
        // refresh is skipped.
        try {
            list.addAll(0, data);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Fixes the listener's item type to Comment, so onItemClick receives the bound position and
     * the tapped comment.
     */
    public interface OnCommentItemClickListener extends BaseOnItemClickListener<Comment> {

    }
}
