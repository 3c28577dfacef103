/*
 * Declares what an article comment screen is told, on top of Callbacks.Callback2: the article
 * detail, related news, comment lists, and SDK responses for submits and comment actions. It also
 * carries plain messages, warnings, and exceptions with an int user action. There are also empty
 * and refresh signals without data.
 */
package fenrelin.com.cctv6.ui.contract;

import android.view.View;

import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import fenrelin.com.cctv6.model.bean.NewsRelateBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface ArticleCommentContract {
    interface ArticleCommentCallback extends Callbacks.Callback2 {
        void onPair(String url, String text);

        void onDetailLoaded(NewsDetail detail);

        void onMessage(String msg);

        void onWarning(String msg);

        void onException(Exception e, int userAction);

        void onCommentAction(CommentActionResp resp, View view, int action);

        void onSubmitted(SubmitResp resp);

        void onCommentsLoaded(TopicCommentsResp resp);

        void onRelateLoaded(NewsRelateBean bean);

        void onEmpty();

        void onRefresh();
    }
}
