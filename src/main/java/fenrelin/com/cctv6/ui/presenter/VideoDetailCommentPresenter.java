/*
 * Loads video comments in two steps through CyanHelper callbacks. loadCommentTopic first resolves
 * a Cyan topic from the given id, then requests one page of its comments and reports the resolved
 * numeric topic id to the TopicCallback in mView. loadComments can also be called alone with a
 * known topic id to fetch later pages. A failure in either step reaches onTopicError with an empty
 * string.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.TopicCallbackContract;
import fenrelin.com.cctv6.utils.CyanHelper;

/**
 * 说明：视频详情的评论Presenter层
 */

public class VideoDetailCommentPresenter extends RxPresenter<TopicCallbackContract.TopicCallback> {

    /**
     * Set once in the constructor and handed to CyanHelper.create on each call.
     */
    private Context context;

    public VideoDetailCommentPresenter(Context context) {
        this.context = context;
    }

    public void loadCommentTopic(String topicId, final int page, final int pageSize) {
        CyanHelper.create(context).loadTopic(
                topicId + "", "", "title",
                null, 30, 1,
                "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp topicLoadResp) {
                        long topicId = topicLoadResp.topic_id;
                        // Comments are requested whether or not a view is attached; only the view
                        // notifications check mView.
                        loadComments(topicId, page, pageSize);

                        if (mView != null) {
                            mView.onTopicId(topicId);
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        e.printStackTrace();
                        if (mView != null) {
                            // The message is empty, so the view cannot tell a topic failure from a
                            // comment page failure.
                            mView.onTopicError("");
                        }
                    }
                });
    }

    /**
     * 拉取评论
     * @param topicId topicId
     * @param page 页数
     * @param pageSize 长度
     */
    public void loadComments(long topicId, final int page, final int pageSize) {
        CyanHelper.create(context).getTopicComments(
                topicId, pageSize, page, "", "", 0, 0,
                new CyanHelper.ResultCallback<TopicCommentsResp>() {
                    @Override
                    public void onSuccess(TopicCommentsResp topicCommentsResp) {
                        if (mView != null) {
                            mView.onTopicComments(topicCommentsResp);
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        e.printStackTrace();
                        if (mView != null) {
                            mView.onTopicError("");
                        }
                    }
                });
    }

}
