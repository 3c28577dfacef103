/*
 * Callback for the user's comments: a MyComment result or an error message.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.mine.MyComment;

public interface MineCommentContract {
    interface MineCommentCallback {
        void onError(String msg);

        void onComment(MyComment comment);
    }
}
