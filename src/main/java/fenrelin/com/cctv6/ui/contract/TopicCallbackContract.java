/*
 * Callback for a comment topic: its long id, its comments response, or an error message.
 */
package fenrelin.com.cctv6.ui.contract;

import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

public interface TopicCallbackContract {
    interface TopicCallback {
        void onTopicId(long topicId);

        void onTopicComments(TopicCommentsResp resp);

        void onTopicError(String msg);
    }
}
