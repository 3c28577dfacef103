/*
 * Callback for a comment list load: the comments, a loading toggle, or error text.
 */
package fenrelin.com.cctv6.ui.contract;

import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

public interface CommentContract {
    interface CommentCallback {
        void onCommentsLoaded(TopicCommentsResp resp);

        void onLoading(boolean show);

        void onError(String error);
    }
}
