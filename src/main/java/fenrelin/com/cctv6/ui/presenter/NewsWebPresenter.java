/*
 * Backs a news article page. Detail, related items, vote state and the user's vote come from
 * DataManager as RxJava streams on the io scheduler, observed on the Android main thread. Comment
 * pages, posting and comment actions go through CyanHelper callbacks and share topicId: while it
 * is still -1, each first resolves the Cyan topic from the article id, stores it, and then
 * continues with the stored id. The voted field links loadUserVote, which seeds it, to toggleVote,
 * which flips it after a successful vote. Results reach ArticleCommentCallback in mView, and
 * failures carry a small integer code that says which request failed.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Map;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.NewsRelateBean;
import fenrelin.com.cctv6.model.bean.UserVoteBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.ArticleCommentContract;
import fenrelin.com.cctv6.utils.CyanHelper;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NewsWebPresenter extends RxPresenter<ArticleCommentContract.ArticleCommentCallback> {

    /**
     * Page size sent with every comment page request in fetchCommentPage.
     */
    private int PAGE_SIZE = 10;
    /**
     * Handed to CyanHelper.create on every comment call.
     */
    private Context mContext;
    /**
     * -1 means no topic has been loaded yet. The first successful loadTopic stores the id. Later
     * paging, submitting and comment actions skip loadTopic and use the stored id, whatever
     * articleId they are given.
     */
    private long topicId = -1;
    /**
     * 用户的投票状态，每次投票成功后在 "0" 和 "1" 之间切换
     */
    private String voted = "0";

    public NewsWebPresenter(Context context) {
        mContext = context;
    }

    /**
     * 获取新闻详情
     */
    public void loadNewsDetail(String did) {
        // onEmpty is sent before the request starts, so the view can show its loading state at
        // once.
        if (mView != null) {
            mView.onEmpty();
        }

        // onEmpty above is paired with onRefresh on both completion and error, so the
        // loading state ends either way.
        DataManager.newsDetail(did, "Pos/news")
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onRefresh();
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (mView != null) {
                            mView.onRefresh();
                            // Code 3 marks a failed news detail load.
                            mView.onException(new Exception(msg), 3);
                        }
                    }

                    @Override
                    public void onNext(Object _bean) {
                        NewsDetail data = (NewsDetail) _bean;
                        showDetail(data);
                    }

                    public void showDetail(NewsDetail data) {
                        if (mView != null) {
                            mView.onDetailLoaded(data);
                        }
                    }
                });
    }

    /**
     * 获取关联信息
     */
    public void loadNewsRelate(String id) {
        // Related items load independently of the detail. The error override only calls the base
        // class and makes no view call.
        DataManager.newsRelate(id)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object _bean) {
                        NewsRelateBean data = (NewsRelateBean) _bean;
                        showRelate(data);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                    }

                    public void showRelate(NewsRelateBean data) {
                        if (mView != null) {
                            mView.onRelateLoaded(data);
                        }
                    }
                });
    }

    /**
     * 加载PAGE_SIZE项评论数据
     *
     * @param articleId 新闻项的ID，用于取TOPIC
     * @param page      页数
     */
    public void loadCommentPage(long articleId, final int page) {
        // 如果没有topic id，我们先创建comment topicid
        if (topicId == -1) {
            // With no stored topic, resolves it from the article id as a string, stores the
            // returned topic_id, and then fetches the requested page. A failure at this step
            // reports code 0, the same code as a failed page fetch.
            CyanHelper.create(mContext).loadTopic(
                    articleId + "", "", "title",
                    null, 30, 1,
                    "", "", 30, 5,
                    new CyanHelper.ResultCallback<TopicLoadResp>() {
                        @Override
                        public void onSuccess(TopicLoadResp topicLoadResp) {
                            topicId = topicLoadResp.topic_id;
                            fetchCommentPage(topicId, page);
                        }

                        @Override
                        public void onFailure(CyanException e) {
                            if (mView != null) {
                                mView.onException(e, 0);
                            }
                        }
                    });

        } else {
            // A topic is already stored, so the page is fetched directly and articleId is not
            // used.
            fetchCommentPage(topicId, page);
        }
    }

    /**
     * 具体的请求评论的方法
     */
    private void fetchCommentPage(long topic, final int page) {
        // Requests one page of PAGE_SIZE (10) comments for the topic. The response goes to
        // onCommentsLoaded as received, and a failure is reported with code 0.
        CyanHelper.create(mContext).getTopicComments(
                topic, PAGE_SIZE, page, "", "", 0, 0,
                new CyanHelper.ResultCallback<TopicCommentsResp>() {
                    @Override
                    public void onSuccess(TopicCommentsResp topicCommentsResp) {
                        if (mView != null) {
                            mView.onCommentsLoaded(topicCommentsResp);
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        if (mView != null) {
                            mView.onException(e, 0);
                        }
                    }
                });
    }

    /**
     * 提交评论
     *
     * @param articleId 新闻项的ID，用于取TOPIC
     * @param content   评论内容
     */
    public void submitComment(long articleId, final String content) {
        // Uses the same resolve-then-continue step as loadCommentPage, but a topic failure here
        // reports code 1, the code also used for posting failures.
        if (topicId == -1) {
            CyanHelper.create(mContext).loadTopic(
                    articleId + "", "", "title",
                    "", 30, 1,
                    "", "", 30, 5,
                    new CyanHelper.ResultCallback<TopicLoadResp>() {
                        @Override
                        public void onSuccess(TopicLoadResp topicLoadResp) {
                            topicId = topicLoadResp.topic_id;
                            postComment(topicId, content);
                        }

                        @Override
                        public void onFailure(CyanException e) {
                            if (mView != null) {
                                mView.onException(e, 1);
                            }
                        }
                    });
        } else {
            postComment(topicId, content);
        }
    }

    /**
     * The topicId parameter shadows the field, and callers pass the field's value. Every posting
     * failure reaches onException with code 1, whether the listener reports it or submitComment
     * throws first, and a success passes the SubmitResp to onSubmitted.
     */
    private void postComment(long topicId, String content) {
        CyanRequestListener<SubmitResp> callback = new CyanRequestListener<SubmitResp>() {
            @Override
            public void onRequestSucceeded(SubmitResp submitResp) {
                handleSubmitted(submitResp);
            }

            @Override
            public void onRequestFailed(CyanException e) {
                if (mView != null) {
                    mView.onException(e, 1);
                }
            }

            public void handleSubmitted(SubmitResp resp) {
                if (mView != null) {
                    mView.onSubmitted(resp);
                }
            }
        };

        try {
            CyanHelper.create(mContext).submitComment(topicId, content, 0, "", 42, 0.0f, "metadata", callback);
        } catch (CyanException e) {
            if (mView != null) {
                mView.onException(e, 1);
            }
        }
    }

    /**
     * 评论点击事件
     */
    public void performCommentAction(final long articleId, final CyanSdk.CommentActionType action, final View view, final int postion) {
        // Resolves the topic first when needed. view and postion are final so the deferred
        // callback can still forward them to doCommentAction, and a topic failure reports code 1.
        if (topicId == -1) {
            CyanHelper.create(mContext).loadTopic(
                    articleId + "", "", "title",
                    "", 30, 1,
                    "", "", 30, 5,
                    new CyanHelper.ResultCallback<TopicLoadResp>() {
                        @Override
                        public void onSuccess(TopicLoadResp topicLoadResp) {
                            topicId = topicLoadResp.topic_id;
                            doCommentAction(articleId, action, view, postion);
                        }

                        @Override
                        public void onFailure(CyanException e) {
                            if (mView != null) {
                                mView.onException(e, 1);
                            }
                        }
                    });
        } else {
            doCommentAction(articleId, action, view, postion);
        }
    }

    /**
     * Reads the vote-state map for a content id and shows the entry stored under that same id as a
     * message.
     */
    public void loadVoteState(final String id) {
        DataManager.getContentVote(id)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object _bean) {
                        Map<String, String> map = (Map<String, String>) _bean;
                        showVoteState(map);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                    }

                    public void showVoteState(Map<String, String> map) {
                        // 对应内容有值时才通知界面
                        if (mView != null && !TextUtils.isEmpty(map.get(id))) {
                            mView.onMessage(map.get(id));
                        }

                    }
                });
    }

    public void loadUserVote(final String id) {
        DataManager.newsUserVote(id)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object _bean) {
                        UserVoteBean bean = (UserVoteBean) _bean;
                        showUserVote(bean);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                    }

                    public void showUserVote(UserVoteBean bean) {
                        if (mView != null) {
                            // Seeds voted from the server: a vote of 1 gives "1", so the next
                            // toggleVote sends false, and any value other than 0 counts as voted.
                            // The field is updated only while a view is attached.
                            voted = bean.getVote() + "";
                            mView.onWarning(voted);
                        }
                    }
                });
    }

    /**
     * Sends true while voted is "0" and false otherwise, reading voted at call time. A transport
     * error goes to onResult with code 5. A status other than 200 goes to onException with code
     * 5, and voted stays unchanged.
     */
    public void toggleVote(final String id) {
        DataManager.setVote(id, voted.equals("0"))
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object _bean) {
                        CommenResultBean bean = (CommenResultBean) _bean;
                        handleVoteResult(bean);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (mView != null) {
                            mView.onResult(msg, 5);
                        }
                    }

                    public void handleVoteResult(CommenResultBean bean) {
                        if (mView != null) {
                            if (bean.getStatus() == 200) {
                                // For example, with voted "0" the request sent true; a 200 status
                                // flips voted to "1" and onPair(id, "1") reports it, so the next
                                // call sends false.
                                voted = voted.equals("0") ? "1" : "0";
                                mView.onPair(id, voted);
                            } else {
                                mView.onException(new Exception(bean.getMessage()), 5);
                            }

                        }
                    }
                });
    }

    /**
     * 评论点击
     */
    private void doCommentAction(long articleId, final CyanSdk.CommentActionType action, final View view, final int pos) {
        // Sends the stored topicId together with articleId. view and pos pass through unchanged to
        // onCommentAction so the view can update the item that was acted on, and both failure
        // paths report code 2.
        try {
            CyanHelper.create(mContext).commentAction(topicId, articleId, action, new CyanRequestListener<CommentActionResp>() {
                @Override
                public void onRequestSucceeded(CommentActionResp commentActionResp) {
                    handleCommentAction(commentActionResp);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    if (mView != null) {
                        mView.onException(e, 2);
                    }
                }

                public void handleCommentAction(CommentActionResp resp) {
                    if (mView != null) {
                        mView.onCommentAction(resp, view, pos);
                    }
                }
            });

        } catch (CyanException e) {
            if (mView != null) {
                mView.onException(e, 2);
            }
        }
    }
}
