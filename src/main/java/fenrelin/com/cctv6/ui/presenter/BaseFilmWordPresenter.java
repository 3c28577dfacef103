/*
 * Drives a topic detail screen: paged comments and comment posting go through CyanHelper, while
 * vote lookup, per-user vote count and vote casting go through DataManager. When no topic id is
 * given, comment loading resolves the topic key with loadTopic and reports the id via onId. It
 * then calls fetchComments, which recomputes totalPage from the comment total so that loadComments
 * can refuse pages past the end. Posting always resolves the topic first and then calls
 * submitComment. The vote calls run on the io scheduler, pass results through ExceptionHandler,
 * and deliver them on the Android main thread to a BaseSubscriber that calls the view when one is
 * attached.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Map;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.UserVoteBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.TopicDetailContract;
import fenrelin.com.cctv6.utils.CyanHelper;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 评论与投票presenter
 */

public class BaseFilmWordPresenter extends RxPresenter<TopicDetailContract.TopicDetailCallback>{

    private Context context;
    /**
     * Page size used both for the comment request and for the totalPage arithmetic in
     * fetchComments.
     */
    private int PAGE_SIZE = 10;
    /**
     * Starts at 1 so the first page can always load; each successful fetchComments rewrites it,
     * and loadComments reads it to stop paging.
     */
    private int totalPage = 1;
    public BaseFilmWordPresenter(Context context) {
        this.context = context;
    }

    /**
     * A topicId of -1 means the caller has no id yet, so the topic is first looked up by the id
     * string. Example: after a fetch that set totalPage to 3, asking for page 4 calls onRefresh
     * and sends no request.
     */
    public void loadComments(int page, String id, long topicId) {
        if (totalPage < page) {
            if (mView != null) {
                mView.onRefresh();
            }
            return;
        }
        if (topicId == -1L) {
            loadTopicComments(id, "", page);
        } else {
            // 获取评论列表
            fetchComments(topicId, page);
        }
    }

    /**
     * Unlike loadComments, each post looks the topic up again instead of reusing an id; an empty
     * natureMark fails at once with onFlag(false).
     */
    public void postComment(String natureMark, final String content) {
        if(TextUtils.isEmpty(natureMark)){
            if (mView != null) {
                mView.onFlag(false);
            }
            return;
        }
        CyanHelper.create(context).loadTopic(natureMark, "", "title", "", 30, 1,
                "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp topicLoadResp) {
                        if (mView != null) {
                            // The topic id reaches the view before the submit starts, whether or
                            // not the submit later succeeds.
                            mView.onId(topicLoadResp.topic_id);
                        }
                        // 发评论
                        submitComment(topicLoadResp.topic_id, content);
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        com.mixpush.client.core.PushLogger.log("CyanException:"+ e.getMessage());
                        e.printStackTrace();
                        if (mView != null) {
                            mView.onFlag(false);
                        }
                    }
                });

    }

    /**
     * Success and failure both end in onFlag: true once the request succeeds, false for an
     * asynchronous failure or a synchronous throw, each failure logged first.
     */
    public void submitComment(long topicId, final String content) {
        CyanRequestListener cyanRequestListener = new CyanRequestListener() {
            @Override
            public void onRequestSucceeded(Object data) {
                handleSubmitResult((SubmitResp) data);
            }

            public void handleSubmitResult(SubmitResp data) {
                if (mView != null) {
                    mView.onFlag(true);
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                com.mixpush.client.core.PushLogger.log("CyanException:"+ e.getMessage());
                e.printStackTrace();
                if (mView != null) {
                    mView.onFlag(false);
                }
            }
        };
        // A synchronous throw from submitComment is reported the same way as onRequestFailed.
        try {
            CyanHelper.create(context).submitComment(topicId, content, 0L, "", 42, 0.0F, "metadata", cyanRequestListener);
        } catch (CyanException e) {
            com.mixpush.client.core.PushLogger.log("CyanException:"+ e.getMessage());
            e.printStackTrace();
            if (mView != null) {
                mView.onFlag(false);
            }
        }
    }

    /**
     * Reads the entry keyed by id from the returned map; only a non-empty value is handed to the
     * view, through onError, and otherwise the view receives nothing.
     */
    public void loadVote(final String id){
        DataManager.getContentVote(id)
               .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showVote((Map<String, String>)o);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                    }

                    public void showVote(Map<String, String> map) {
                        if (mView != null && !TextUtils.isEmpty(map.get(id))) {
                            mView.onError(map.get(id));
                        }
                    }
                });

    }

    /**
     * The vote value is turned into text by string concatenation before it is passed to onFinish.
     */
    public void userVote(String id){
        DataManager.newsUserVote(id)
               .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showVoteCount((UserVoteBean)o);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                    }

                    public void showVoteCount(UserVoteBean userVoteBean) {
                        if (mView != null) {
                            mView.onFinish("" + userVoteBean.getVote());
                        }
                    }
                });
    }

    /**
     * flag must not be null, since equals is called on it, and flag "0" sends true to DataManager.
     * A non-empty type selects setVoteWithType; otherwise setVote is used.
     */
    public void vote(final String voteUrl, final String flag, String type){
        (TextUtils.isEmpty(type) ? DataManager.setVote(voteUrl, flag.equals("0"))
                : DataManager.setVoteWithType(voteUrl, flag.equals("0"), type))
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVoteResult((CommenResultBean) o);
                    }
                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (mView != null) {
                            mView.onResult(msg, 3);
                        }
                    }

                    public void handleVoteResult(CommenResultBean result) {
                        if (mView != null) {
                            // Only status 200 counts as success; any other status passes the
                            // server message to onResult with code 3, the same code used for
                            // request errors above.
                            if(result.getStatus() == 200){
                                // voted is the inverse of flag: flag "0" gives "1", and any other
                                // flag gives "0".
                                String voted = "1";
                                if (flag.equals("0")) {
                                    voted = "1";
                                } else {
                                    voted = "0";
                                }
                                mView.onText(voted, true);
                            }else {
                                mView.onResult(result.getMessage(), 3);
                            }
                        }
                    }
                });
    }

    /**
     * source arrives empty from loadComments. The comment fetch starts only when a view is
     * attached, so with no view the chain stops after the lookup.
     */
    private void loadTopicComments(final String s, String source, final int page) {
        CyanHelper.create(context).loadTopic(s, source, "title", "", PAGE_SIZE, 1,
                "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp topicLoadResp) {
                        if (mView != null) {
                            mView.onId(topicLoadResp.topic_id);
                            // 获取评论列表
                            fetchComments(topicLoadResp.topic_id, page);
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        if (mView != null) {
                            mView.onResult(e.getMessage(), 1);
                        }
                    }
                });
    }

    private void fetchComments(long topicId, final int page) {
        CyanHelper.create(context).getTopicComments(topicId,PAGE_SIZE, page, "", "", 0, 0,
                new CyanHelper.ResultCallback<TopicCommentsResp>() {
                    @Override
                    public void onSuccess(TopicCommentsResp topicCommentsResp) {
                        // Rounds the comment total up to whole pages, with at least one page.
                        // Example with PAGE_SIZE 10: cmt_sum 25 gives 25/10 = 2, and the remainder
                        // 5 adds one, making 3. cmt_sum 0 gives 1, and cmt_sum 5 gives 0, then 1.
                        totalPage = (topicCommentsResp.cmt_sum == 0)?1:(topicCommentsResp.cmt_sum / PAGE_SIZE);
                        if(topicCommentsResp.cmt_sum % PAGE_SIZE >0){
                            totalPage++;
                        }
                        if (mView != null) {
                            // Pages after the first go to onComments when they hold comments and
                            // to onRefresh when empty; page 1 or lower goes to onMoreComments.
                            if(page>1) {
                                if(topicCommentsResp.comments.size() > 0){
                                    mView.onComments(topicCommentsResp);
                                }else {
                                    mView.onRefresh();
                                }
                            }else {
                                mView.onMoreComments(topicCommentsResp);
                            }
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        if (mView != null) {
                            // Topic lookup and comment fetch failures both report the SDK message
                            // with code 1.
                            mView.onResult(e.getMessage(), 1);
                        }
                    }
                });
    }

}
