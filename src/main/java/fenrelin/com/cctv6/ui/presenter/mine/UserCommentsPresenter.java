/*
 * Loads a page of the current user's comments. The comments request needs a user id, which is
 * fetched once through UserIdFetcher, stored in cyanUserId and reused by later calls. The chain
 * picks its path by whether that id is known, runs the comments request on the io scheduler, and
 * delivers MyComment or an error text to the attached view on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import android.text.TextUtils;

import rx.Observable;
import rx.functions.Func1;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MyComment;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MineCommentContract;
import fenrelin.com.cctv6.utils.UserIdFetcher;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UserCommentsPresenter extends RxPresenter<MineCommentContract.MineCommentCallback> {
    /**
     * Cached user id; null until the first fetch succeeds, after which each load skips the lookup.
     */
    private String cyanUserId;

    /**
     * 获取用户的评论列表
     *
     * @param page     页码
     * @param pageSize 页码大小
     */
    public void loadUserComments(final int page, final int pageSize) {
        // just captures the field's value at call time, so a fetch still in flight from an earlier
        // call does not help this one. The later subscribeOn(io) only moves this emission; the
        // inner sources keep their own schedulers, and ExceptionHandler runs on the main thread
        // after the first observeOn.
        addSubscribe(
                Observable.just(cyanUserId)
                        .flatMap(new Func1<String, Observable<BaseResponse<MyComment>>>() {
                            @Override
                            public Observable<BaseResponse<MyComment>> call(String id) {
                                // A null or empty id means none is known yet, so it is looked up
                                // first.
                                if (TextUtils.isEmpty(id)) {
                                    // UserIdFetcher is subscribed on the main thread; the comments
                                    // request that follows switches back to io.
                                    return Observable.create(new UserIdFetcher())
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .flatMap(new Func1<String, Observable<BaseResponse<MyComment>>>() {
                                                @Override
                                                public Observable<BaseResponse<MyComment>> call(String id) {
                                                    // Stored before the request so later calls take the
                                                    // direct branch.
                                                    cyanUserId = id;
                                                    return DataManager.getUserComments(cyanUserId, page, pageSize).subscribeOn(Schedulers.io());
                                                }
                                            });
                                } else {
                                    return DataManager.getUserComments(id, page, pageSize).subscribeOn(Schedulers.io());
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                showComments((MyComment) o);
                            }

                            /**
                             * 显示评论列表
                             * @param comment
                             */
                            private void showComments(MyComment comment) {
                                if (mView != null) {
                                    mView.onComment(comment);
                                }
                            }

                            @Override
                            public void showErrorMsg(String msg) {
                                if (mView != null) {
                                    mView.onError(msg);
                                }
                            }
                        }));
    }
}
