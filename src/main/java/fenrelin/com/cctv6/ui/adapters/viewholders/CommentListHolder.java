/*
 * Holds the views of one comment row: an avatar image, the nickname, a domain label, a second
 * image and the comment text. They are looked up by id once in the constructor, and binding code
 * then sets each field directly.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 直播室评论-评论列表Holder
 * </pre>
 */
public class CommentListHolder extends BaseRecHolder {

    public ImageView headImage;
    public TextView  nicknameView;
    public TextView  domainView;
    public ImageView zanIcon;
    public TextView  commentView;

    public CommentListHolder(View itemView) {
        super(itemView);

        // The casts throw ClassCastException if a matching id in the layout names a view of
        // another type.
        headImage = (ImageView) itemView.findViewById(R.id.iv_head);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        domainView = (TextView) itemView.findViewById(R.id.tv_domain);
        zanIcon = (ImageView) itemView.findViewById(R.id.iv_zan);
        commentView = (TextView) itemView.findViewById(R.id.tv_comment);
    }
}
