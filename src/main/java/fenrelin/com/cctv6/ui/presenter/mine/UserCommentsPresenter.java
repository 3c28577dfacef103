package fenrelin.com.cctv6.ui.presenter.mine;

import android.text.TextUtils;

import c.d_2;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MyComment;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MineCommentContract;
import fenrelin.com.cctv6.utils.UserIdFetcher;

/**
 * Loads the current user's comment list and keeps the user id after the first lookup.
 */
public class UserCommentsPresenter extends RxPresenter<MineCommentContract.MineCommentCallback> {
    private String cyanUserId;

    /**
     * 获取用户的评论列表
     *
     * @param page     页码
     * @param pageSize 页码大小
     */
    public void loadUserComments(final int page, final int pageSize) {
        // The kept id is used first. When it is null or empty, it is looked up and stored, so
        // later pages reuse it without another lookup.
        addSubscribe(
                d_2.a(cyanUserId)
                        .b(new c.c.f<String, d_2<BaseResponse<MyComment>>>() {
                            @Override
                            public d_2<BaseResponse<MyComment>> call(String id) {
                                if (TextUtils.isEmpty(id)) {
                                    return d_2.a(new UserIdFetcher())
                                            .b(c.a.b.a_2.a())
                                            .b(new c.c.f<String, d_2<BaseResponse<MyComment>>>() {
                                                @Override
                                                public d_2<BaseResponse<MyComment>> call(String id) {
                                                    // Stored before the request so the next page skips
                                                    // the lookup. Two calls made before the first lookup
                                                    // finishes will each do their own lookup.
                                                    cyanUserId = id;
                                                    return DataManager.getUserComments(cyanUserId, page, pageSize).b(c.h.a_2.b());
                                                }
                                            });
                                } else {
                                    // page and pageSize are passed through unchanged, with no
                                    // range check here.
                                    return DataManager.getUserComments(id, page, pageSize).b(c.h.a_2.b());
                                }
                            }
                        })
                        .a(c.a.b.a_2.a())
                        .c(new ExceptionHandler())
                        .b(c.h.a_2.b())
                        .a(c.a.b.a_2.a())
                        .b(new BaseSubscriber() {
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

                            // Errors arrive here as a message and reach the view only while mView
                            // is set.
                            @Override
                            public void showErrorMsg(String msg) {
                                if (mView != null) {
                                    mView.onError(msg);
                                }
                            }
                        }));
    }
}
