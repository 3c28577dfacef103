/*
 * Loads and posts comments for one comment topic through CyanHelper, resolving the topic key to a
 * numeric topic id at most once per successful lookup. loadComments and postComment share the
 * cached topicId. While it is still -1, they first call loadTopic, store the returned topic_id and
 * then continue. After that they go straight to fetchComments or sendComment. Results reach the
 * attached view through mView, which each callback checks for null: loads report via
 * onCommentsLoaded or onError, and posts via onLoading.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.CommentContract;
import fenrelin.com.cctv6.utils.CyanHelper;

/**
 * 搜狐评论列表presenter
 */
public class AllCommentPresenter extends RxPresenter<CommentContract.CommentCallback>{

    private Context context;
    /**
     * -1 marks a topic not yet resolved. The first successful loadTopic from either public method
     * replaces it, and nothing resets it, so later calls reuse that id even when they pass a
     * different key.
     */
    private long topicId=-1L;

    public AllCommentPresenter(Context context) {
        this.context = context;
    }

    /**
     * The first argument is the topic key and is only used while topicId is -1; page and PAGE_SIZE
     * pass unchanged to getTopicComments.
     */
    public void loadComments(String s, final int page, final int PAGE_SIZE){
        if(topicId == -1L) {
            CyanHelper.create(context).loadTopic("" + s, "", "title", null,
                    30, 1, "", "",
                    30, 5,
                    new CyanHelper.ResultCallback<TopicLoadResp>() {
                        @Override
                        public void onSuccess(final TopicLoadResp topicLoadResp) {
                           // Storing the id before fetching lets the next loadComments call, and
                           // postComment, skip the topic lookup.
                           topicId = topicLoadResp.topic_id;
                            // 获取评论列表
                            fetchComments(topicId, page, PAGE_SIZE);
                        }

                        @Override
                        public void onFailure(CyanException e) {
                            e.printStackTrace();
                            if (mView != null) {
                                // A failed topic lookup reports onError with an empty message, the
                                // same as a failed comment fetch.
                                mView.onError("");
                            }
                        }
                    });
        }else {
            // 获取评论列表
            fetchComments(topicId, page, PAGE_SIZE);
        }
    }

    /**
     * The parameter shadows the field, and callers pass the cached id; the whole TopicCommentsResp
     * goes to the view unchanged.
     */
    private void fetchComments(long topicId, final int page, final int PAGE_SIZE) {
        CyanHelper.create(context).getTopicComments(topicId,PAGE_SIZE, page, "", "", 0, 0, new CyanHelper.ResultCallback<TopicCommentsResp>() {
            @Override
            public void onSuccess(TopicCommentsResp topicCommentsResp) {
                if (mView != null) {
                   mView.onCommentsLoaded(topicCommentsResp);
                }
            }

            @Override
            public void onFailure(CyanException e) {
                e.printStackTrace();
                if (mView != null) {
                    mView.onError("");
                }
            }
        });
    }

    /**
     * Here topicId is the topic key string, separate from the long field of the same name, which
     * is why the field is reached through this and AllCommentPresenter.this.
     */
    public void postComment(String topicId, final String content) {
        if (this.topicId == -1L) {
            CyanHelper.create(context).loadTopic(topicId, "", "title", "", 30, 1,
                    "", "", 30, 5,
                    new CyanHelper.ResultCallback<TopicLoadResp>() {
                        @Override
                        public void onSuccess(TopicLoadResp topicLoadResp) {
                            AllCommentPresenter.this.topicId = topicLoadResp.topic_id;
                            // 发评论
                            sendComment(content);
                        }

                        @Override
                        public void onFailure(CyanException e) {
                            e.printStackTrace();
                            if (mView != null) {
                                // A failed topic lookup ends the post with onLoading(false), the
                                // same signal as a failed submit.
                                mView.onLoading(false);
                            }
                        }
                    });
        } else {
            // 发评论
            sendComment(content);
        }
    }

    private void sendComment(final String content) {
        CyanRequestListener cyanRequestListener = new CyanRequestListener() {
            @Override
            public void onRequestSucceeded(Object data) {
                // data is cast to SubmitResp but nothing in it is read; success alone leads to
                // onLoading(true).
                handleSubmitResult((SubmitResp) data);
            }

            public void handleSubmitResult(SubmitResp data) {
                if (mView != null) {
                    mView.onLoading(true);
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                e.printStackTrace();
                if (mView != null) {
                    mView.onLoading(false);
                }
            }
        };
        // submitComment can also throw synchronously. That path is reported to the view the same
        // way as an asynchronous failure.
        try {
            // Posts to the cached topicId, so this must only run after the id has been resolved,
            // which postComment ensures.
            CyanHelper.create(context).submitComment(topicId, content, 0L, "", 42, 0.0F, "metadata", cyanRequestListener);
        } catch (CyanException e) {
            if (mView != null) {
                mView.onLoading(false);
            }
        }
    }

}
