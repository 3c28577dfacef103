/*
 * Backs a video detail screen. It fetches the play address, the detail, the vote total and the
 * user's own vote through DataManager, and it loads topics and posts comments through CyanHelper.
 * Each result, including each error message, goes to one VideoCallback method on mView. Every
 * callback first checks that mView is set, because results arrive asynchronously and no view may
 * be attached. createTopic chains into submitComment using the topic id it has just loaded.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Map;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.UserVoteBean;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.VideoContract;
import fenrelin.com.cctv6.utils.CyanHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDetailV5Presenter extends RxPresenter<VideoContract.VideoCallback>{

    /**
     * Used only to build a CyanHelper on each topic or comment call; DataManager requests do not
     * need it.
     */
    private Context context;

    public VideoDetailV5Presenter(Context context) {

        this.context = context;

    }

    /**
     * 加载视频播放地址
     */

    public void loadVideoPlay(String id, String mid) {

        // ExceptionHandler runs on the io thread here, because map comes before subscribeOn.
        addSubscribe(DataManager.videoPlay(id, mid).map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handlePlay((VideoPlay) o);

                    }

                    public void handlePlay(VideoPlay videoPlay) {

                        if (null != VideoDetailV5Presenter.this.mView) {

                            VideoDetailV5Presenter.this.mView.onPlay(videoPlay);

                        }

                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // Runs BaseSubscriber's error handling first, then hands the message to
                        // onUrl.
                        super.showErrorMsg(msg);

                        if (null != VideoDetailV5Presenter.this.mView) {

                            VideoDetailV5Presenter.this.mView.onUrl(msg);

                        }

                    }
                }));

    }

    /**
     * 加载视频详情
     */

    public void loadVideoDetail(String id, String catid) {

        addSubscribe(DataManager.videoDetail(id, catid).map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleDetail((VideoDetail) o);

                    }

                    public void handleDetail(VideoDetail videoDetail) {

                        if (null != VideoDetailV5Presenter.this.mView) {

                            VideoDetailV5Presenter.this.mView.onDetail(videoDetail);

                        }

                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // After the base handling, the error message goes to onTitle.
                        super.showErrorMsg(msg);

                        if (null != VideoDetailV5Presenter.this.mView) {

                            VideoDetailV5Presenter.this.mView.onTitle(msg);

                        }

                    }
                }));

    }

    /**
     * 加载云话题
     */

    public void loadTopic(final String newsId) {

        // On success, the topic id goes to onTime and the comment total to onCount; on failure,
        // the exception message goes to onCategory. The arguments after newsId are fixed.
        CyanHelper.create(context).loadTopic(
                newsId + "",
                "", "title", null, 30, 1, "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp resp) {

                        long sourceId = resp.topic_id;

                        if (null != mView) {

                            mView.onTime(sourceId);

                            mView.onCount(resp.cmt_sum);

                        }

                    }

                    @Override
                    public void onFailure(CyanException e) {
                        e.printStackTrace();

                        if (null != mView) {

                            mView.onCategory(e.getMessage());

                        }

                    }
                }
        );

    }

    /**
     * 加载新闻点赞总数
     */

    public void loadVoteCount(String id) {

        addSubscribe(DataManager.getContentVote(id).map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleVoteMap((Map<String, String>) o);

                    }

                    public void handleVoteMap(Map<String, String> map) {

                        // Looks up the count under the same id that was requested: for id "12" and
                        // map {"12":"7"} it calls onPosition(7). A missing or empty entry calls
                        // nothing, and a non-numeric value makes parseInt throw.
                        if (null != VideoDetailV5Presenter.this.mView && !TextUtils.isEmpty(map.get(id))) {

                            VideoDetailV5Presenter.this.mView.onPosition(Integer.parseInt(map.get(id)));

                        }

                    }
                }));

    }

    /**
     * 加载用户对新闻的点赞
     */

    public void loadUserVote(String id) {

        addSubscribe(DataManager.newsUserVote(id).map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleUserVote((UserVoteBean) o);

                    }

                    public void handleUserVote(UserVoteBean userVoteBean) {

                        if (null != VideoDetailV5Presenter.this.mView) {

                            int vote = userVoteBean.getVote();

                            // Any vote other than 1 counts as not voted; the second argument is
                            // false here and true in setVote.
                            VideoDetailV5Presenter.this.mView.onFlags(vote == 1, false);

                        }

                    }
                }));


    }

    /**
     * create topic
     */

    public void createTopic(final String newsId, final String commentContent) {

        // Passes the same fixed arguments as loadTopic, except "" instead of null in the fourth
        // position; what differs is the submit that follows.
        CyanHelper.create(context).loadTopic(
                newsId,
                "", "title", "", 30, 1, "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp resp) {

                        long sourceId = resp.topic_id;

                        if (null != mView) {

                            // onTime runs before the submit starts, so the view has the topic id
                            // even if submitting then fails.
                            mView.onTime(sourceId);

                        }

                        // Submits even when mView is null; the result is then dropped by the null
                        // checks in submitComment.
                        submitComment(sourceId, commentContent);

                    }

                    @Override
                    public void onFailure(CyanException e) {
                        e.printStackTrace();

                        if (null != mView) {

                            // A failed topic load reports onFlag(false), and no submit is
                            // attempted.
                            mView.onFlag(false);

                        }

                    }
                }
        );

    }

    /**
     * 提交评论
     */

    public void submitComment(long topicId, final String content) {

        // Called by createTopic with a freshly loaded topic id; both success and failure report
        // through onFlag.
        CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {
            @Override
            public void onRequestSucceeded(SubmitResp resp) {

                handleSubmit(resp);

            }

            public void handleSubmit(SubmitResp submitResp) {

                if (null != mView) {

                    mView.onFlag(true);

                }

            }

            @Override
            public void onRequestFailed(CyanException e) {
                e.printStackTrace();

                if (null != mView) {

                    mView.onFlag(false);

                }

            }
        };

        try {

            // A CyanException thrown while starting the request reports onFlag(false), the same as
            // an asynchronous failure.
            CyanHelper.create(context).submitComment(topicId, content, 0L, "", 42, 0.0F, "metadata", listener);

        } catch (CyanException e) {

            if (null != mView) {

                mView.onFlag(false);

            }

        }

    }

    /**
     * 提交点赞
     */

    public void setVote(String id, final boolean flag) {

        // flag is the vote state being set; it is echoed to onFlags only when the server answers
        // with status 200.
        DataManager.setVote(id, flag).map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleVote((CommenResultBean) o);

                    }

                    public void handleVote(CommenResultBean bean) {

                        if (null != VideoDetailV5Presenter.this.mView) {

                            // Any other status, such as 500, shows the server's message through
                            // onSummary and leaves the vote flags untouched.
                            if (bean.getStatus() == 200) {

                                VideoDetailV5Presenter.this.mView.onFlags(flag, true);

                            } else {

                                VideoDetailV5Presenter.this.mView.onSummary(bean.getMessage());

                            }

                        }

                    }

                    // Replaces BaseSubscriber's error handling without calling super, unlike
                    // loadVideoPlay and loadVideoDetail, so only onSummary reacts.
                    @Override
                    public void showErrorMsg(String msg) {

                        if (null != VideoDetailV5Presenter.this.mView) {

                            VideoDetailV5Presenter.this.mView.onSummary(msg);

                        }

                    }
                });

    }

}
