/*
 * Shows the movie-detail comment rows with a praise (vote) toggle for each row. Each SDK Comment
 * is wrapped in a CommentItem that adds a local liked flag, and binding reads both the comment and
 * that flag. A tap on the praise count goes through onClick, which either opens login or calls
 * submitVote. submitVote sends a DING or CAI action for the topic through CyanHelper. On success
 * it changes the count by one, flips the flag and rebinds only that row.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.CyanHelper;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.TimeFormatter;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * fenrelin.com.cctv6.ui.adapters.detail
 * CommentAdapter.java
 * 电影详情点评项
 */

public class CommentAdapter extends BaseDelegateAdapter<List<CommentAdapter.CommentItem>> implements View.OnClickListener {

    /**
     * Topic the comments belong to; it is sent with every vote request along with the comment id.
     */
    private long topicId;

    public CommentAdapter(Context context, List<Comment> comments, long topicId) {
        // buildItems must be static because it runs inside the super call, before this instance
        // exists; every wrapper starts with liked set to false.
        super(context, buildItems(comments));
        this.topicId = topicId;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie_detail_comment, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // Rows are read from the CommentItem wrappers, so the local liked flag sits beside the SDK
        // comment it belongs to.
        Comment comment = data.get(position).comment;
        ImageView headView = (ImageView) holder.getView(R.id.iv_head);
        // The default head image is passed for both fallback slots, so a missing or failed avatar
        // shows the same placeholder.
        ImageLoader.loadCircleImage(context, comment.passport.img_url, headView, R.mipmap.head_default, R.mipmap.head_default);
        holder.setText(R.id.tv_name, comment.passport.nickname);
        holder.setText(R.id.tv_comment, comment.content);
        holder.setText(R.id.tv_time, TimeFormatter.formatTimeAgo(comment.getCreate_time()));
        bindPraiseView(holder, position, comment);
    }

    @Override
    public int getItemViewType(int position) {
        // Every comment row reports the same view type, so all rows share one holder layout.
        return 10018;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void bindPraiseView(MainViewHolder holder, int position, Comment comment) {
        TextView view = holder.getView(R.id.tv_praise_num);
        // A count of zero or below shows empty text instead of "0": a count of 5 shows "5", and a
        // count of 0 shows nothing.
        if (comment.support_count > 0) {
            view.setText(String.valueOf(comment.support_count));
        } else {
            view.setText("");
        }
        // The adapter position is stored as the tag so the one shared onClick can find the row;
        // the adapter itself is the listener for every row.
        view.setTag(position);
        view.setOnClickListener(this);
        Drawable praise;
        // The icon follows only the local liked flag, which starts false for every comment,
        // whatever the server-side state.
        if (data.get(position).liked) {
            praise = context.getResources().getDrawable(R.drawable.ic_praise_selected);
        } else {
            praise = context.getResources().getDrawable(R.drawable.ic_praise_normal);
        }
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so the
        // bounds are set to its minimum size first.
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        view.setCompoundDrawables(praise, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // A logged-out user is sent to login and no vote is sent.
        if (!isLoggedIn()) {
            LoginActivity.start(context);
        } else {
            int position = (int) v.getTag();
            CommentItem item = data.get(position);
            Comment comment = item.comment;
            boolean liked = item.liked;
            // The vote toggles the current state: a row that is not liked sends a DING, and a
            // liked row sends a CAI.
            submitVote(comment.comment_id, !liked, position);
        }
    }

    private void submitVote(long commentId, boolean ding, final int position) {
        CyanSdk.CommentActionType type;
        if (ding) {
            // 顶
            type = CyanSdk.CommentActionType.DING;
        } else {
            // 踩
            type = CyanSdk.CommentActionType.CAI;
        }
        try {
            CyanHelper cyanHelper = CyanHelper.create(context);
            // The request completes in the listener, so the count and flag change only after the
            // server reports success.
            cyanHelper.commentAction(topicId, commentId, type, new CyanRequestListener() {
                @Override
                public void onRequestSucceeded(Object o) {
                    applyVoteResult((CommentActionResp) o);
                }

                public void applyVoteResult(CommentActionResp resp) {
                    // position is the one captured at click time and is looked up again when the
                    // response arrives.
                    CommentItem item = data.get(position);
                    Comment comment = item.comment;
                    // Example: a count of 5 that is not liked becomes 6 and liked after a DING;
                    // tapping again sends a CAI and gives 5 and not liked.
                    if (ding) {
                        comment.support_count++;
                    } else {
                        comment.support_count--;
                    }
                    item.liked = ding;
                    // A non-null payload asks for a partial rebind of this one row rather than a
                    // full rebind.
                    notifyItemChanged(position, "");
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // Both failure paths only log and show a short toast, leaving the count and
                    // the liked flag unchanged.
                    e.printStackTrace();
                    ToastUtils.showShortToast("点赞失败");
                }
            });
        } catch (CyanException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("点赞失败");
        }
    }

    /**
     * An empty list gives no rows; the list itself must not be null, because the for-each loop
     * would throw.
     */
    private static List<CommentItem> buildItems(List<Comment> comments) {
        List<CommentItem> items = new ArrayList<>();
        for (Comment comment : comments) {
            items.add(new CommentItem(comment));
        }
        return items;
    }

    public static boolean isLoggedIn() {
        // Logged in here means only that a stored user detail exists in preferences.
        return PreferenceUtil.getUserDetail() != null;
    }

    /**
     * Pairs an SDK comment with the local praise state used to pick the icon and the next vote
     * action.
     */
    static class CommentItem {
        boolean liked = false;
        Comment comment;

        CommentItem(Comment comment) {
            this.comment = comment;
        }
    }
}
