/*
 * Loads, polls and posts comments for a live topic through CyanHelper and the Cyan comment SDK.
 * The first load or submit resolves the topic once with loadTopic and caches the response in
 * topicLoadResp; later calls use its topic_id instead of the id they are given. Each successful
 * page load shows the comments and then restarts a polling timer. Every looperTime seconds that
 * timer fetches page 1 again and passes the result to showNewComments. stopPolling ends the timer,
 * and setLooperTime changes the period used on the next restart.
 */
package fenrelin.com.cctv6.ui.presenter.live;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.live.LivePresenter;
import fenrelin.com.cctv6.ui.views.live.LivePicsCommentView;
import fenrelin.com.cctv6.utils.CyanHelper;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import rx.schedulers.Schedulers;

public class LivePicsCommentPresenter extends RxPresenter implements LivePresenter {
    LivePicsCommentView view;
    /**
     * Handle of the polling timer; each startPolling replaces it after stopping the old one.
     */
    private Subscription looperSubscription;
    /**
     * Polling period in seconds, read when a page load restarts polling; 30 unless setLooperTime
     * changes it.
     */
    private int looperTime = 30;

    public LivePicsCommentPresenter(LivePicsCommentView view) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Result of the first successful loadTopic, shared by loadComments and submitComment. Nothing
     * here clears it, so once it is set, later calls use its topic_id whatever topicId they pass.
     */
    private TopicLoadResp topicLoadResp = null;

    @Override
    public void loadComments(final Context context, long topicId, String md5, final int page) {
        // A topic id of 0 is treated as missing and reported with the retry text, without any
        // request.
        if (topicId == 0) {
            view.showError(null, ResourceUtil.getString(R.string.retry_latter));
        } else {
            if (topicLoadResp == null) {
                // Resolves the topic before the first page load. On success the page is fetched
                // with the topic id from the response, not the topicId argument.
                CyanHelper.create(context).loadTopic(String.valueOf(topicId), md5, "title",
                        "", 30, 1, "", "", 30, 5, new CyanHelper.ResultCallback<TopicLoadResp>() {
                            @Override
                            public void onSuccess(TopicLoadResp result) {
                                topicLoadResp = result;
                                loadCommentPage(context, result.topic_id, page);

                            }

                            @Override
                            public void onFailure(CyanException exception) {
                                exception.printStackTrace();
                                view.showError(null, ResourceUtil.getString(R.string.retry_latter));
                            }
                        });
            } else {
                loadCommentPage(context, topicLoadResp.topic_id, page);
            }
        }
    }

    /**
     * Fetches one page of 30 comments. page is passed to the SDK and also decides which view
     * method shows the result.
     */
    public void loadCommentPage(final Context context, final long topicId, final int page) {
        CyanHelper.create(context).getTopicComments(topicId, 30, page,
                "", "", 0, 0, new CyanHelper.ResultCallback<TopicCommentsResp>() {
                    @Override
                    public void onSuccess(TopicCommentsResp result) {
                        view.showContent();
                        List<Comment> list = result.comments;
                        // A null or empty list means no comments: page 1 shows the empty state,
                        // and later pages show the end-of-list state.
                        if (list != null && list.size() > 0) {
                            if (page > 1) {
                                view.showRefreshedComments(result.comments);
                            } else {
                                view.appendComments(result.comments);
                            }
                        } else {
                            if (page > 1) {
                                view.showNoMoreData();
                            } else {
                                view.showEmpty();
                            }
                        }
                        // Polling restarts after every successful page load, on any page. A failed
                        // load leaves any running timer as it is.
                        startPolling(context, looperTime, topicId, 1);
                    }

                    @Override
                    public void onFailure(CyanException exception) {
                        exception.printStackTrace();
                        // A failed page load shows the SDK exception's message rather than the
                        // retry text used for a topic failure.
                        view.showError(null, exception.getMessage());
                    }
                });
    }

    @Override
    public void startPolling(final Context context, int looperTime, final long topicId,
                             int page) {
        // Stopping first keeps at most one polling timer alive in this presenter.
        stopPolling();
        looperSubscription = Observable
                .interval(looperTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        handleTick(aLong);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Timer errors are dropped without a message, and the interval ends with them.
                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleTick(Long aLong) {
                        fetchLatestComments(context, topicId);
                    }
                });
    }

    @Override
    public void stopPolling() {
        if (looperSubscription != null && !looperSubscription.isUnsubscribed())
            looperSubscription.unsubscribe();
    }

    /**
     * Always asks for page 1 with 30 per page and hands the list, which may be null, to
     * showNewComments; failures are dropped without notice.
     */
    private void fetchLatestComments(Context context, long topicId) {
        CyanHelper.create(context).getTopicComments(topicId, 30, 1,
                "", "", 0, 0, new CyanHelper.ResultCallback<TopicCommentsResp>() {
                    @Override
                    public void onSuccess(TopicCommentsResp result) {
                        List<Comment> list = result.comments;
                        view.showNewComments(list);
                    }

                    @Override
                    public void onFailure(CyanException exception) {

                    }
                });
    }

    @Override
    public void submitComment(final Context context, long topicId, String comment) {
        // Uses the same topic cache as loadComments, but resolves the topic with an empty md5
        // argument.
        if (topicLoadResp == null) {
            CyanHelper.create(context).loadTopic(String.valueOf(topicId), "", "title", "", 30, 1, "", "", 30, 5, new CyanHelper.ResultCallback<TopicLoadResp>() {
                @Override
                public void onSuccess(TopicLoadResp result) {
                    topicLoadResp = result;
                    sendComment(context, result.topic_id, comment);
                }

                @Override
                public void onFailure(CyanException exception) {
                    exception.printStackTrace();
                    view.showError(null, ResourceUtil.getString(R.string.retry_latter));
                }
            });
        } else {
            sendComment(context, topicLoadResp.topic_id, comment);
        }
    }

    public void sendComment(Context context, long topicId, String comment) {
        // submitComment can throw CyanException directly; that path is reported through
        // onSubmitFailed, like a failed request.
        try {
            // The success and failure of the request are forwarded to the view unchanged.
            CyanRequestListener<SubmitResp> submitListener = new CyanRequestListener<SubmitResp>() {
                @Override
                public void onRequestSucceeded(SubmitResp result) {
                    view.onSubmitSucceeded(result);
                }

                @Override
                public void onRequestFailed(CyanException exception) {
                    exception.printStackTrace();
                    view.onSubmitFailed(exception);
                }
            };
            CyanHelper.create(context).submitComment(topicId, comment, 0L, "",
                    42, 0.0F, "metadata", submitListener);
        } catch (CyanException e) {
            e.printStackTrace();
            view.onSubmitFailed(e);
        }

    }

    public void setLooperTime(int looperTime) {
        // Takes effect the next time polling restarts after a page load; a running timer keeps its
        // old period.
        this.looperTime = looperTime;
    }
}
