/*
 * Loads and posts comments for a topic through the Cyan comment SDK and feeds the results to a
 * CommentListView. The constructor registers this presenter with the view, so the view can call
 * back in. Both methods build a listener whose callbacks drive the view, then start the SDK call.
 * Paging is by page number: page 1 replaces the list and later pages append to it.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.DetailPresenter;
import fenrelin.com.cctv6.ui.views.CommentListView;
import fenrelin.com.cctv6.utils.ObjectUtils;

/**
 * 评论Presenter
 */

public class CommentPresenter extends RxPresenter implements DetailPresenter {

    CommentListView commentView;

    public CommentPresenter(CommentListView commentView) {

        this.commentView = ObjectUtils.requireNonNull(commentView);

        this.commentView.setPresenter(this);

    }

    @Override
    public void loadComments(Context context, long topicId, final int page) {

        CyanRequestListener<TopicCommentsResp> listener = new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp resp) {

                handleComments(resp);

            }

            public void handleComments(TopicCommentsResp commentsResp) {

                commentView.showContent();

                List<Comment> comments = commentsResp.comments;

                // There are four outcomes. Page 1 with comments replaces the list; page 1 empty
                // only ends the refresh; a later page appends; a later empty page signals the end.
                // For example, page 3 returning nothing calls showNoMoreComments. A null list
                // counts as empty.
                if (comments != null && comments.size() > 0) {

                    if (page > 1) {

                        commentView.appendComments(commentsResp.comments);

                    } else {

                        commentView.showComments(commentsResp.comments);

                    }

                } else {

                    if (page > 1) {

                        commentView.showNoMoreComments();

                    } else {

                        commentView.finishRefreshing();

                    }

                }

            }

            @Override
            public void onRequestFailed(CyanException e) {

                // The first argument to showError is null; only the SDK message is passed.
                commentView.showError(null, e.getMessage());

            }
        };

        // Requests page `page` with 30 comments per page; the remaining arguments are fixed.
        CyanSdk.getInstance(context).getTopicComments(
                topicId, 30, page, "", "", 0, 0, listener
        );

    }

    @Override
    public void submitComment2(Context context, long topicId, final String commentContent) {

        CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {
            @Override
            public void onRequestSucceeded(SubmitResp resp) {

                handleSubmit(resp);

            }

            public void handleSubmit(SubmitResp submitResp) {

                commentView.showContent();

                commentView.onSubmitSuccess(submitResp);

            }

            @Override
            public void onRequestFailed(CyanException e) {

                commentView.onSubmitError(e);

            }
        };

        // submitComment can throw CyanException before any request starts. That path reports
        // through the same onSubmitError as an asynchronous failure, so the view has a single
        // error route.
        try {

            CyanSdk.getInstance(context).submitComment(
                    topicId,
                    commentContent,
                    0L,
                    "",
                    42,
                    0.0f,
                    "metadata",
                    listener
            );

        } catch (CyanException e) {

            commentView.onSubmitError(e);

        }

    }

}
