/*
 * Lists comments from the Cyan comment SDK and lets a logged-in user like or unlike one. Each
 * comment is wrapped in a CommentItem that adds a local praised flag. setComments replaces the
 * rows and addComments appends them, both through toItems. convert binds the avatar, name, text,
 * relative time and like counter. A tap on the counter finds its row from the tag and sends a like
 * or unlike for the topic set by setTopicId. On success the count and flag are changed in place
 * and that row is redrawn.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import fenrelin.com.cctv6.utils.CyanHelper;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.TimeFormatter;
import fenrelin.com.cctv6.utils.ToastUtils;

public class AllCommentAdapter extends BaseQuickAdapter<AllCommentAdapter.CommentItem, BaseViewHolder> implements View.OnClickListener {

    /**
     * -1 means no topic, and praiseComment sends nothing until setTopicId supplies another value.
     */
    private long topicId = -1;

    public AllCommentAdapter() {
        super(R.layout.item_movie_detail_comment);
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setComments(List<Comment> comments) {
        super.setNewData(toItems(comments));
    }

    public void addComments(List<Comment> comments) {
        super.addData(toItems(comments));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed view type, so all rows share one layout and one
        // kind of holder.
        return 10018;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItem item) {
        bindComment(holder, item);
    }

    protected void bindComment(BaseViewHolder holder, CommentItem item) {
        Comment bean = item.comment;
        ImageView mHeadIv = holder.getView(R.id.iv_head);
        ImageLoader.loadCircleImage(mContext, bean.passport.img_url, mHeadIv, R.mipmap.head_default, R.mipmap.head_default);
        holder.setText(R.id.tv_name, bean.passport.nickname);
        holder.setText(R.id.tv_comment, bean.content);
        holder.setText(R.id.tv_time, TimeFormatter.formatTimeAgo(bean.getCreate_time()));

        // The adapter position is passed on so it can be stored as the counter's tag, and onClick
        // uses it to find the matching CommentItem in getData().
        bindPraise(holder, holder.getAdapterPosition(), bean);
    }

    private void bindPraise(BaseViewHolder holder, int position, Comment bean) {
        TextView mPraiseTv = holder.getView(R.id.tv_praise_num);
        // A zero or negative count shows an empty label rather than a number; a count of 3 shows
        // "3".
        if (0 < bean.support_count) {
            mPraiseTv.setText(String.valueOf(bean.support_count));
        } else {
            mPraiseTv.setText("");
        }
        // The adapter itself is the click listener for every counter, so this tag is the only
        // thing that tells the rows apart.
        mPraiseTv.setTag(position);
        mPraiseTv.setOnClickListener(this);
        Drawable praiseDrawable = null;
        if (getData().get(position).praised) {
            praiseDrawable = mContext.getResources().getDrawable(R.drawable.ic_praise_selected);
        } else {
            praiseDrawable = mContext.getResources().getDrawable(R.drawable.ic_praise_normal);
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is given its own minimum
        // width and height.
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
        mPraiseTv.setCompoundDrawables(praiseDrawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // With no stored user detail, the user is sent to login and no action is sent.
        if (!isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        int position = (int) v.getTag();
        CommentItem item = getData().get(position);
        Comment bean = item.comment;
        boolean praised = item.praised;
        // The request asks for the opposite of the current flag: an unpraised item sends a like
        // and a praised one sends an unlike.
        praiseComment(bean.comment_id, !praised, position);
    }

    private void praiseComment(long commentId, final boolean praise, final int position) {
        if (topicId != -1) {
            // DING is sent when praising and CAI when taking the praise back.
            CyanSdk.CommentActionType type = praise ? CyanSdk.CommentActionType.DING : CyanSdk.CommentActionType.CAI;
            try {
                CyanHelper.create(mContext).commentAction(topicId, commentId, type, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object o) {
                        onPraised((CommentActionResp) o);
                    }

                    public void onPraised(CommentActionResp resp) {
                        // The item is looked up again by the captured position when the response
                        // arrives, so the change lands on whichever item sits at that position
                        // then.
                        CommentItem item = getData().get(position);
                        Comment bean = item.comment;
                        if (praise) {
                            // The count is changed locally instead of reloaded: liking a comment
                            // with 3 likes shows 4, and undoing it shows 3 again.
                            bean.support_count ++;
                        } else {
                            bean.support_count--;
                        }
                        item.praised = praise;
                        // Passing a payload asks the list to rebind only this row rather than the
                        // whole data set.
                        notifyItemChanged(position, "");
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("点赞失败");
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
                ToastUtils.showShortToast("点赞失败");
            }
        }
    }

    private static List<CommentItem> toItems(List<Comment> comments) {
        List<CommentItem> items = new ArrayList<>();
        for (Comment comment : comments) {
            items.add(new CommentItem(comment));
        }
        return items;
    }

    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }

    static class CommentItem {

        Comment comment;
        /**
         * Starts false for every comment loaded through setComments or addComments, so the icon
         * shows unpraised until the user likes the comment through this adapter.
         */
        boolean praised = false;

        CommentItem(Comment comment) {
            this.comment = comment;
        }
    }
}
