/*
 * Holds both layouts of a chat-style comment row: one for messages from others and one for the
 * user's own, each with its own avatar and text view, plus a shared time label. Both sets are
 * looked up once in the constructor, so binding code can pick which pair to fill without searching
 * again.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播室评论-弹幕列表Holder
 * </pre>
 */
public class LiveCommentListHolder extends BaseRecHolder {

    public LinearLayout fromOtherLayout;
    public RelativeLayout fromMeLayout;
    public ImageView headView;
    public TextView contentView;
    public ImageView headFromMeView;
    public TextView contentFromMeView;
    public TextView timeView;

    public LiveCommentListHolder(View itemView) {
        super(itemView);

        fromOtherLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_from_other);
        fromMeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment_from_me);
        headView = (ImageView) itemView.findViewById(R.id.iv_comment_head);
        contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
        // Separate avatar and text fields for the own-message layout, so filling one side never
        // touches the other side's views.
        headFromMeView = (ImageView) itemView.findViewById(R.id.iv_comment_head_from_me);
        contentFromMeView = (TextView) itemView.findViewById(R.id.tv_comment_content_from_me);
        timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
    }
}
