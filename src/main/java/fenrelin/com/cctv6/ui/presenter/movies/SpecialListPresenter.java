/*
 * Drives a paged list of specials and the follow and unfollow actions on one special. Each action
 * is a DataManager request on an io thread whose result passes ExceptionHandler and comes back on
 * the main thread. The list request keeps totalPage from the last response and refuses pages past
 * the end. Failures reach the view through onResult with a code that tells the source apart: 1 for
 * the list, 2 for follow, 3 for unfollow. A successful follow or unfollow hands the caller's page
 * number back to the view.
 */
package fenrelin.com.cctv6.ui.presenter.movies;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.movies.SpecialContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SpecialListPresenter extends RxPresenter<SpecialContract.SpecialCallback> {


    /**
     * Starts at 1, so the first page is always fetched; each list response then replaces it with
     * the server's page count.
     */
    private int totalPage = 1;

    public void loadSpecialList(final int page) {
        // Example: with totalPage 2, page 3 only calls onSpecialStart, while pages 1 and 2 are
        // requested.
        if (totalPage < page) {
            if (mView != null)
                mView.onSpecialStart();
        } else {
            DataManager.specialNmindex(page)
                    .map(new ExceptionHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object result) {
                            showSpecialList((SpecialListBean) result);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (mView != null)
                                mView.onComplete();
                        }

                        @Override
                        public void showErrorMsg(String msg) {
                            super.showErrorMsg(msg);
                            if (mView != null)
                                mView.onResult(msg, 1);
                        }

                        void showSpecialList(SpecialListBean result) {
                            super.onNext(result);
                            // Updated even when no view is attached, so a later call still sees
                            // the new bound.
                            totalPage = result.getTotalpage();

                            if (mView != null) {
                                // Page 1 always replaces the list, even when it is empty. A later
                                // page appends its items, or calls onSpecialStart when it has
                                // none, as at the end of paging.
                                if (page > 1) {
                                    if (result.getList().size() > 0)
                                        mView.onSpecialAppended(result);
                                    else
                                        mView.onSpecialStart();
                                } else
                                    mView.onSpecialLoaded(result);
                            }
                        }
                    });
        }
    }

    public void followSpecial(String contentID, final int page) {
        DataManager.addSpecial(contentID)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        showFollowResult((Map<String, String>) result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mView != null)
                            mView.onComplete();
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (mView != null)
                            mView.onResult(msg, 2);
                    }

                    void showFollowResult(Map<String, String> result) {
                        super.onNext(result);
                        if (mView != null) {
                            // A status of 200 counts as success. Anything else, or a null result,
                            // shows the server's message, or the fixed fallback text when that
                            // message is missing or empty.
                            if (result != null && result.get("status").equals("200"))
                                mView.onSpecialPage(page);
                            else {
                                String msg = result == null || TextUtils.isEmpty(result.get("message")) ? "添加关注失败" : result.get("message");
                                mView.onResult(msg, 2);
                            }
                        }
                    }
                });
    }

    public void unfollowSpecial(String contentID, final int page) {
        // The delete call takes the id wrapped as a JSON array string, not the bare id.
        DataManager.delSpecial(wrapAsJsonArray(contentID))
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        showUnfollowResult((Map<String, String>) result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mView != null)
                            mView.onComplete();
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        if (mView != null)
                            mView.onResult(msg, 3);
                    }

                    void showUnfollowResult(Map<String, String> result) {
                        super.onNext(result);
                        if (mView != null) {
                            // Mirrors follow: on status 200 the view gets onSpecialMore with the
                            // caller's page; otherwise the message falls back the same way and is
                            // sent with code 3.
                            if (result != null && result.get("status").equals("200"))
                                mView.onSpecialMore(page);
                            else {
                                String msg = result == null || TextUtils.isEmpty(result.get("message")) ? "取消关注失败" : result.get("message");
                                mView.onResult(msg, 3);
                            }
                        }
                    }
                });
    }

    /**
     * Example: id 42 becomes the JSON text ["42"], a one-element string array.
     */
    private String wrapAsJsonArray(String contentID) {
        return toJsonArray(new String[]{contentID});
    }

    private String toJsonArray(String[] contentIDs) {
        // A new Gson is made per call, and Gson writes a String array as a JSON array of strings.
        Gson gson = new Gson();
        return gson.toJson(contentIDs);
    }
}
