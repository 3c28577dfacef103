/*
 * Topic detail callback on Callbacks.Callback2: comments come through onComments or
 * onMoreComments. It also delivers a url with a showBottom flag, a boolean flag, a topic id, and
 * error, finish and refresh signals.
 */
package fenrelin.com.cctv6.ui.contract;

import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface TopicDetailContract {
    interface TopicDetailCallback extends Callbacks.Callback2 {
        void onComments(TopicCommentsResp resp);

        void onMoreComments(TopicCommentsResp resp);

        void onText(String url, boolean showBottom);

        void onFlag(boolean flag);

        void onError(String msg);

        void onId(long id);

        void onFinish(String msg);

        void onRefresh();

    }
}
