/*
 * Loads a film's details through DataManager and, when the details allow comments, resolves the
 * film's comment topic through CyanHelper; it also posts comments to a topic. loadFilmDetail
 * fetches on the io scheduler, maps through ExceptionHandler and delivers on the main thread. It
 * then hands the bean to the view before deciding whether to call loadFilmComments with the film's
 * comment id. Posting resolves the topic from a key with loadTopic and passes the returned id to
 * submitComment. Every view call is guarded by a null check on mView.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.FilmContract;
import fenrelin.com.cctv6.utils.CyanHelper;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 影片详情presenter
 */

public class FilmDetailPresenter extends RxPresenter<FilmContract.FilmCallback>{

   /**
    * Passed to CyanHelper.create for each topic lookup and comment submit.
    */
   private Context context;

   public FilmDetailPresenter(Context context) {
      this.context = context;
   }

   /**
    * i_start_num is forwarded unchanged to DataManager.filmDetail.
    */
   public void loadFilmDetail(String filmId, String i_start_num){
       DataManager.filmDetail(filmId, i_start_num)
              .map(new ExceptionHandler())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseSubscriber() {
                   @Override
                   public void onNext(Object o) {
                       showFilm((FilmDetailBean) o);
                   }

                   public void showFilm(FilmDetailBean filmDetailBean) {
                       // The bean goes to the base subscriber first and then to the view, even
                       // when it is null.
                       super.onNext(filmDetailBean);
                       if (mView != null) {
                           mView.onFilmLoaded(filmDetailBean);
                       }
                       // Comments are looked up only when is_comments_show is 1. A null bean or
                       // any other value sends onTopicLoaded(null), so the view must accept a null
                       // topic.
                       if (filmDetailBean != null && filmDetailBean.getIs_comments_show() == 1) {
                           loadFilmComments(filmDetailBean.getInfo().getCommentid(), "");
                       } else{
                           if (mView != null) {
                              mView.onTopicLoaded((TopicLoadResp) null);
                           }
                       }
                   }

                   @Override
                   public void showErrorMsg(String msg) {
                       super.showErrorMsg(msg);
                       // Detail load errors use code 1, and topic lookup errors below use code 2.
                       if (mView != null) {
                          mView.onResult(msg, 1);
                       }
                   }
               });
   }

    /**
     * An empty natureMark fails at once with onFlag(false); otherwise the topic is looked up, its
     * id is reported by onId, and then the comment is sent.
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
                            mView.onId(topicLoadResp.topic_id);
                        }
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
     * onFlag(true) is sent only from onRequestSucceeded; an asynchronous failure and a synchronous
     * throw both send onFlag(false) after logging the message.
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
     * source arrives empty from loadFilmDetail. On success the view gets the whole topic response
     * before its id, and no comment list is fetched here.
     */
    private void loadFilmComments(final String s, String source) {
        CyanHelper.create(context).loadTopic(s, source, "title", "", 30, 1,
                "", "", 30, 5,
                new CyanHelper.ResultCallback<TopicLoadResp>() {
                    @Override
                    public void onSuccess(TopicLoadResp topicLoadResp) {
                        if (mView != null) {
                            mView.onTopicLoaded(topicLoadResp);
                            mView.onId(topicLoadResp.topic_id);
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        if (mView != null) {
                            mView.onResult(e.getMessage(), 2);
                        }
                    }
                });
    }
}
