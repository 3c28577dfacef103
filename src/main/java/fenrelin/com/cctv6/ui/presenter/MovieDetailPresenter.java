/*
 * Drives a movie detail screen by fetching play info, film detail and related films through
 * DataManager as RxJava streams that run on the io scheduler and are observed on the Android main
 * thread. Each result is pushed to the RelatedVideoCallback view in mView. Detail can arrive alone
 * and then trigger related films and the Cyan comment topic in a chain, or it can be zipped with
 * the related list into a single delivery. Comment topics and posting use CyanHelper callbacks
 * instead of Rx, and every view call first checks mView for null, so results that arrive after the
 * view is gone are dropped.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.RelatedVideoContract;
import fenrelin.com.cctv6.utils.CyanHelper;
import fenrelin.com.cctv6.utils.Logger;
import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 说明：电影详情的Presenter层
 */

public class MovieDetailPresenter extends RxPresenter<RelatedVideoContract.RelatedVideoCallback> {

    /**
     * Set once in the constructor and handed to CyanHelper.create on every comment call.
     */
    private Context context;

    public MovieDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * Fetches play data for one content item, with the response mapped through ExceptionHandler
     * before the subscriber sees it. A success reaches the view as onVideoPlay and an error
     * message as onMessage.
     */
    public void loadFilmPlay(String contentId, String modelId, String url) {
        addSubscribe(DataManager.filmPlay(contentId, modelId, url)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void onNext(Object _bean) {
                        VideoPlayBean bean = (VideoPlayBean) _bean;
                        showPlay(bean);
                    }

                    public void showPlay(VideoPlayBean bean) {
                        // Runs BaseSubscriber's own onNext before notifying the view, so the base
                        // handling of each item still happens.
                        super.onNext(bean);
                        if (mView != null) {
                            mView.onVideoPlay(bean);
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // Keeps the base class handling of the message and then also forwards the
                        // message to the view.
                        super.showErrorMsg(msg);
                        if (mView != null) {
                            mView.onMessage(msg);
                        }
                    }
                }));
    }

    /**
     * Loads the detail alone and starts the chain of detail, then related films, then the comment
     * topic when it is enabled. A failed detail request goes to onError2.
     */
    public void loadFilmDetail(String filmId) {
        addSubscribe(fetchFilmDetail(filmId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object _bean) {
                        VideoPlayDetail detail = (VideoPlayDetail) _bean;
                        showDetail(detail);
                    }

                    public void showDetail(VideoPlayDetail detail) {
                        if (mView != null) {
                            mView.onVideoDetail(detail);
                            // Related films are requested only while a view is attached, so the
                            // chain stops here once the view is gone.
                            loadRelatedFilms(detail);
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null) {
                            mView.onError2(msg);
                        }
                    }
                }));
    }

    /**
     * Runs the related-films and detail requests together, and zip pairs the first item of each
     * into one MovieDetailBundle. The view therefore gets onVideoDetail and onRelates in the same
     * main-thread step, and an error from either request ends the stream and reaches onError2.
     */
    public void loadFilmDetailWithRelates(String filmId, String modelid) {
        addSubscribe(Observable.zip(fetchRelatedFilms(filmId, modelid), fetchFilmDetail(filmId),
                new Func2<List<CCTV6FilmRelate>, VideoPlayDetail, MovieDetailBundle>() {
                    @Override
                    public MovieDetailBundle call(List<CCTV6FilmRelate> relates, VideoPlayDetail detail) {
                        return new MovieDetailBundle(relates, detail);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object bean) {
                        MovieDetailBundle bundle = (MovieDetailBundle) bean;
                        showDetailWithRelates(bundle);
                    }

                    public void showDetailWithRelates(MovieDetailBundle bundle) {
                        if (mView != null) {
                            VideoPlayDetail detail = bundle.detail;
                            mView.onVideoDetail(detail);
                            mView.onRelates(bundle.relates);

                            // Comments load only when the flag is exactly 1. Any other value, or a
                            // null detail, skips the topic request.
                            if (detail != null && detail.getIs_comments_show() == 1) {
                                loadTopicComments(detail.getCommentid(), detail.getTopicurl());
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null) {
                            mView.onError2(msg);
                        }
                    }
                }));
    }

    /**
     * Carries one zipped pair of related list and detail, which showDetailWithRelates reads back.
     */
    private class MovieDetailBundle {
        List<CCTV6FilmRelate> relates;
        VideoPlayDetail detail;

        private MovieDetailBundle(List<CCTV6FilmRelate> relates, VideoPlayDetail detail) {
            this.relates = relates;
            this.detail = detail;
        }
    }

    /**
     * Second link of the loadFilmDetail chain, which looks up related films by the detail's own
     * content id and its model id converted to a string.
     */
    private void loadRelatedFilms(final VideoPlayDetail detail) {
        addSubscribe(fetchRelatedFilms(detail.getContentid(), String.valueOf(detail.getModelid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    // This subscriber overrides only onNext, so a failure here triggers no view
                    // callback of its own.
                    @Override
                    public void onNext(Object _bean) {
                        List<CCTV6FilmRelate> relates = (List<CCTV6FilmRelate>) _bean;
                        showRelates(relates);
                    }

                    public void showRelates(List<CCTV6FilmRelate> relates) {
                        if (mView != null) {
                            mView.onRelates(relates);

                            // The detail captured from loadFilmDetail decides whether the comment
                            // topic loads once the related list has been shown.
                            if (detail.getIs_comments_show() == 1) {
                                loadTopicComments(detail.getCommentid(), detail.getTopicurl());
                            }
                        }
                    }
                }));
    }

    /**
     * Both fetch helpers return streams with ExceptionHandler mapped on but no schedulers set, so
     * each caller picks the threads, and nothing runs until someone subscribes.
     */
    private Observable<VideoPlayDetail> fetchFilmDetail(String filmId) {
        return DataManager.cctv6filmDetail(filmId)
                .map(new ExceptionHandler());
    }

    private Observable<List<CCTV6FilmRelate>> fetchRelatedFilms(String filmId, String modelId) {
        return DataManager.relatedIndex(filmId, modelId)
                .map(new ExceptionHandler());
    }

    /**
     * Resolves the Cyan comment topic from the film's comment id and topic url. On success the
     * view gets the whole response and then its topic_id; on failure it gets onTopic(null), so it
     * can treat the topic as absent.
     */
    private void loadTopicComments(String commentId, String topicUrl) {
        CyanHelper.create(context).loadTopic(
                commentId, topicUrl, "title",
                "", 30, 1,
                "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {

                    @Override
                    public void onSuccess(TopicLoadResp topicLoadResp) {
                        if (mView != null) {
                            mView.onTopic(topicLoadResp);
                            mView.onId(topicLoadResp.topic_id);
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        Logger.logDebug("CyanException:" + e.getMessage());
                        e.printStackTrace();
                        if (mView != null) {
                            mView.onTopic((TopicLoadResp) null);
                        }
                    }
                });
    }

    /**
     * Looks up or creates a topic from the comment id alone, with an empty topic url, and then
     * posts the content to it. A failure at the topic step also ends in onFlag(false), matching
     * the posting step.
     */
    public void createCommentTopic(String commentId, final String content) {
        CyanHelper.create(context).loadTopic(
                commentId, "", "title",
                "", 30, 1,
                "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp topicLoadResp) {
                        // The topic id reaches the view only when one is attached, but the comment
                        // is submitted even without a view.
                        if (mView != null) {
                            mView.onId(topicLoadResp.topic_id);
                        }

                        // 创建好Topic，就要发评论
                        submitComment(topicLoadResp.topic_id, content);
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        Logger.logDebug("CyanException:" + e.getMessage());
                        e.printStackTrace();
                        if (mView != null) {
                            mView.onFlag(false);
                        }
                    }
                });
    }

    /**
     * Posts content to an existing topic id. The view learns the outcome only through onFlag, with
     * true for success and false for a failed request.
     */
    public void submitComment(long topicId, String content) {
        CyanRequestListener<SubmitResp> callback = new CyanRequestListener<SubmitResp>() {
            @Override
            public void onRequestSucceeded(SubmitResp submitResp) {
                handleSubmitted(submitResp);
            }

            @Override
            public void onRequestFailed(CyanException e) {
                Logger.logDebug("CyanException:" + e.getMessage());
                e.printStackTrace();
                if (mView != null) {
                    mView.onFlag(false);
                }
            }

            public void handleSubmitted(SubmitResp resp) {
                if (mView != null) {
                    mView.onFlag(true);
                }
            }
        };

        // submitComment can throw before any callback fires. That path also ends in
        // onFlag(false), so the view always gets exactly one onFlag.
        try {
            CyanHelper.create(context).submitComment(topicId, content, 0, "", 42, 0.0f, "metadata", callback);

        } catch (CyanException e) {
            Logger.logDebug("CyanException:" + e.getMessage());
            e.printStackTrace();

            if (mView != null) {
                mView.onFlag(false);
            }
        }
    }
}
