/*
 * Provides a bottom bar for a live page that shows a comment count and opens a comment dialog,
 * backed by the Cyan comment SDK through CyanHelper. setCommentData hides the bar when the url is
 * empty; otherwise it shows the bar and loads the topic for that url. A successful load stores the
 * TopicLoadResp, and onCommentSubmit needs its topic_id to post. A submit made before any topic
 * has loaded, or after a load failed, only shows a retry toast. Tapping the prompt text requires a
 * Cyan login before the dialog opens, and tapping the count notifies the registered listener.
 */
package fenrelin.com.cctv6.ui.views.live;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.CyanHelper;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DialogUtil;

public class LiveCommentBottomView extends RootView implements View.OnClickListener,DialogUtil.CommentSubmitListener{
    private TextView tvCommentShow;
    private TextView tvCommentNum;
    private Dialog dialog;

    public LiveCommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCommentBottomView(Context context) {
        this(context, null);
    }

    @Override
    protected void getLayout() {

        inflate(getContext(), R.layout.fragment_live_comment_bottom_view, this);
    }

    @Override
    protected void initView() {

        tvCommentShow = (TextView) findViewById(R.id.tv_comment_show);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
    }

    @Override
    protected void initEvent() {
        tvCommentShow.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void showError(ApiException e, String errMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.tv_comment_show:
                // When ensureLogin returns false the method returns here, so no dialog is created.
                if (!CyanLoginUtil.ensureLogin(getContext())) return;
                // Passing this as the listener makes the dialog's submitted text arrive in
                // onCommentSubmit.
                dialog = DialogUtil.createCommentDialog(getContext(), this);
                dialog.show();
                break;

            case R.id.tv_comment_num:
                // The listener is optional. Without one, tapping the count does nothing.
                if (onCommentBottomViewBack != null) {
                    onCommentBottomViewBack.onCommentsClicked();
                }
            default:
                break;
        }
    }

    public void setCommentData(String url) {
        if (!TextUtils.isEmpty(url)) {
            setVisibility(View.VISIBLE);
            // The url itself is used as the source id for the Cyan topic.
            loadCommentCount(String.valueOf(url));
        } else {
            setVisibility(View.GONE);
        }
    }


    public void loadCommentCount(String sourceId) {
        CyanHelper.create(getContext()).loadTopic(sourceId, "", "title", "",
                30, 1, "", "", 30, 5, new CyanHelper.ResultCallback<TopicLoadResp>() {

                    @Override
                    public void onSuccess(TopicLoadResp value) {
                        // Stored even when the count is zero, so comments can still be submitted
                        // to a topic that has none yet.
                        topicLoadResp = value;
                        // A count of zero sends no callback and leaves tvCommentNum's text as it
                        // was. A count of 12 sets the text to "12" and reports "12" to the
                        // listener.
                        if (value.cmt_sum > 0) {
                            tvCommentNum.setText(String.format("%d", value.cmt_sum));
                            if (onCommentBottomViewBack != null) {
                                onCommentBottomViewBack.onCommentCountChanged(String.format("%d", value.cmt_sum));
                            }
                        }
                    }

                    @Override
                    public void onFailure(CyanException e) {
                        // Clearing the topic makes a later submit show the retry toast instead of
                        // posting to an old topic.
                        topicLoadResp = null;
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Written only by the loadCommentCount callbacks and read by onCommentSubmit. It stays null
     * until the first successful load.
     */
    private TopicLoadResp topicLoadResp = null;
    @Override
    public void onCommentSubmit(String comment) {
        // No topic id is available yet, so nothing can be posted.
        if (topicLoadResp == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            CyanRequestListener submitCommentListener = new CyanRequestListener<SubmitResp>() {
                @Override
                public void onRequestSucceeded(SubmitResp submitResp) {
                    ToastUtils.showShortToast(R.string.submit_success_checking);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    ToastUtils.showShortToast(ResourceUtil.getString(R.string.submit_faile));
                }
            };
            // Every other submitComment argument is a fixed value. Only the topic id and the
            // comment text vary between calls.
            long replyId = 0;
            String videoLength = "";
            int sourceFrom = 42;
            float videosNum = 0;
            String source_id = "metadata";
            try {

                // This catch handles only a CyanException thrown directly by submitComment. A
                // request that fails later is reported through onRequestFailed instead.
                CyanHelper.create(getContext()).submitComment(
                        topicLoadResp.topic_id, comment, replyId, videoLength,
                        sourceFrom, videosNum, source_id, submitCommentListener);
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Lets the host receive the formatted comment count and taps on the count.
     */
    public interface OnCommentBottomViewBackListener {
        void onCommentCountChanged(String count);

        void onCommentsClicked();
    }
    private OnCommentBottomViewBackListener onCommentBottomViewBack;
    public void setOnCommentBottomViewBack(OnCommentBottomViewBackListener onCommentBottomViewBack) {
        this.onCommentBottomViewBack = onCommentBottomViewBack;
    }
}
