/*
 * A thin wrapper over a CyanSdk instance obtained from the context at creation. Topic loading and
 * comment paging pass their arguments through unchanged and adapt the SDK's request listener to
 * ResultCallback. Submitting and comment actions take the SDK listener directly and let the SDK's
 * CyanException propagate to the caller.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * The comment calls of the Changyan SDK as the screens use them: load (or create) the topic of a
 * piece of content, read its comments page by page, submit a comment or reply, and praise.
 */
public class CyanHelper {

    /**
     * Result of a topic or comment-page request.
     */
    public interface ResultCallback<T> {
        /**
         * Called from the SDK's success callback with its result as is.
         */
        void onSuccess(T value);

        /**
         * Called from the SDK's failure callback with the exception it reported.
         */
        void onFailure(CyanException e);
    }

    private final CyanSdk cyanSdk;

    private CyanHelper(Context context) {
        this.cyanSdk = CyanSdk.getInstance(context);
    }

    /**
     * Each call builds a new wrapper around the SDK instance for the given context.
     */
    public static CyanHelper create(Context context) {
        return new CyanHelper(context);
    }

    /**
     * Loads the topic of sourceId (creating it on first use) with its first page of comments.
     */
    public void loadTopic(String sourceId, String topicUrl, String title, String categoryId,
                           int pageSize, int hotSize, String orderBy, String style,
                           int depth, int subSize, ResultCallback<TopicLoadResp> callback) {
        // Parameters are forwarded in the order received; the SDK defines their meaning, including
        // the orderBy and style values.
        cyanSdk.loadTopic(sourceId, topicUrl, title, categoryId, pageSize, hotSize, orderBy, style,
                depth, subSize, toListener(callback));
    }

    /**
     * Loads page `page` (from 1) of the topic's comments.
     */
    public void getTopicComments(long topicId, int pageSize, int page, String orderBy, String style,
                                  int depth, int subSize, ResultCallback<TopicCommentsResp> callback) {
        cyanSdk.getTopicComments(topicId, pageSize, page, orderBy, style, depth, subSize, toListener(callback));
    }

    /**
     * Submits content to the topic, as a reply to replyId when it is not 0.
     */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int fromType,
                               float score, String metadata, CyanRequestListener<SubmitResp> listener)
            throws CyanException {
        // Unlike the loading calls, the SDK listener is handed over as is. Callers therefore
        // implement CyanRequestListener themselves and must also handle the CyanException thrown
        // synchronously.
        cyanSdk.submitComment(topicId, content, replyId, attachUrl, fromType, score, metadata, listener);
    }

    /**
     * Praises (DING) or withdraws the praise of (CAI) one comment of the topic.
     */
    public void commentAction(long topicId, long commentId, CyanSdk.CommentActionType action,
                               CyanRequestListener<CommentActionResp> listener) throws CyanException {
        cyanSdk.commentAction(topicId, commentId, action, listener);
    }

    private static <T> CyanRequestListener<T> toListener(final ResultCallback<T> callback) {
        // Forwards each SDK outcome to the matching callback method. callback must be non-null: it
        // is dereferenced only when the request finishes, so a null callback fails then, not at
        // the call.
        return new CyanRequestListener<T>() {
            @Override
            public void onRequestSucceeded(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onRequestFailed(CyanException e) {
                callback.onFailure(e);
            }
        };
    }
}
