/*
 * Lets the user type feedback and submit it. The done button checks the trimmed text, then sends
 * it with the stored user code to CaptchaPresenter.requestCaptcha. onFeedbackSent clears the
 * field, shows a success toast and closes the hosting Activity. The error, loading and content
 * callbacks leave the screen unchanged, so toasts are the only other visible response.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.mine.Feedback;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract2.CaptchaContract.CaptchaPresenter;
import fenrelin.com.cctv6.ui.contract2.CaptchaContract.CaptchaView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * 提交反馈
 */

public class FeedbackView extends RootView<CaptchaPresenter> implements View.OnClickListener, CaptchaView {

    private EditText et_feedback;
    private Button bt_done;
    private ImageView iv_back;
    private TextView tv_title_text;

    public FeedbackView(Context context) {
        super(context);
    }

    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(CaptchaPresenter presenter) {
        this.mPresenter =presenter;
    }

    @Override
    public void showError(ApiException e, String errorMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_feedback_view, this);
    }

    @Override
    protected void initView() {
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        bt_done = (Button) findViewById(R.id.bt_done);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);

        tv_title_text.setText(R.string.feedback);
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        bt_done.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the hosting Activity; the cast requires the resolved context to be one.
            case R.id.iv_back:
                ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
                break;
            case R.id.bt_done://提交反馈
                // Trimming makes whitespace-only input count as empty: "   " becomes "" and only
                // the input_not_null toast appears.
                String feedback = et_feedback.getText().toString().trim();
                if (feedback==null || feedback.isEmpty()){
                    ToastUtils.showShortToast(R.string.input_not_null);
                }else {
                    // Without a stored user detail the request still goes out, with an empty user
                    // code.
                    UserDetail userDetail = PreferenceUtil.getUserDetail();
                    String usercode = "";
                    if (userDetail!=null)
                        usercode = userDetail.getUsercode();
                    // This screen always passes an empty string as the third argument.
                    mPresenter.requestCaptcha(usercode, feedback, "");
                }
                break;

        }
    }

    /**
     * Clears the field and shows the success toast before finishing; the resolved context must be
     * an Activity for the cast to succeed.
     */
    public void onFeedbackSent(Feedback feedback) {
        et_feedback.setText("");
        ToastUtils.showShortToast(R.string.commit_success);
        ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
    }
}
