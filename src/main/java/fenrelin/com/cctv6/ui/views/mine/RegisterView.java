/*
 * Provides the phone form for both registration and password recovery, chosen by openType: that
 * value picks the SMS request call and the title and button labels. Submitting checks, in order,
 * the phone, SMS code, image captcha and the privacy checkbox before handing the three values to
 * RegisterPresenter.checkCode. The image captcha swaps to a progress bar while it reloads, and the
 * SMS button swaps to a countdown label through showCountdown, updateCountdown and
 * showGetCaptchaButton. The consent line holds two clickable spans that open bundled agreement
 * pages.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.mine.Captcha;
import fenrelin.com.cctv6.model.bean.mine.CheckCode;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.event_bean.WXLogin;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.AssetProtocolActivity;
import fenrelin.com.cctv6.ui.activitys.SetPasswordActivity;
import fenrelin.com.cctv6.ui.contract2.SmsView;
import fenrelin.com.cctv6.ui.presenter.mine.RegisterPresenter;
import fenrelin.com.cctv6.utils.ClickSpan;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.SpanClickMovement;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册page
 */

public class RegisterView extends RootView<RegisterPresenter> implements View.OnClickListener, SmsView {

    private EditText et_phone;
    private EditText et_captcha;
    private TextView tv_getcaptcha;
    private EditText et_img_captcha;
    private ImageView iv_img_capture;
    private TextView tv_register;
    private ImageView iv_back;
    private TextView tv_title_text;

    private TextView tv_getcaptcha_countdown;
    /**
     * "type_register" means registration; any other value is treated as password recovery.
     */
    private String openType = "type_register";
    /**
     * Shown while a captcha image is requested and hidden by the Glide listener in showImgCaptcha.
     */
    private ProgressBar pb_img_capture;

    private ImageView ivSelect;
    /**
     * Gates submission; toggled only by the iv_select click.
     */
    private boolean isPrivacySelected = false;
    private TextView tvPrivacy;


    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(ApiException exception, String TAG) {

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
        inflate(mContext, R.layout.activity_register_view, this);

    }

    @Override
    protected void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_title_text = (TextView) findViewById(R.id.tv_title_text);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_captcha = (EditText) findViewById(R.id.et_captcha);
        tv_getcaptcha = (TextView) findViewById(R.id.tv_getcaptcha);

        tv_getcaptcha_countdown = (TextView) findViewById(R.id.tv_getcaptcha_countdown);

        et_img_captcha = (EditText) findViewById(R.id.et_img_captcha);
        iv_img_capture = (ImageView) findViewById(R.id.iv_img_capture);
        pb_img_capture = (ProgressBar) findViewById(R.id.pb_img_capture);

        tv_register = (TextView) findViewById(R.id.tv_register);

        ivSelect = (ImageView) findViewById(R.id.iv_select);
        tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        tvPrivacy.setText(getClickableSpan());
        // Without this movement method the ClickSpan ranges would not receive taps; the
        // transparent highlight hides the tap background.
        tvPrivacy.setMovementMethod(SpanClickMovement.getInstance());
        tvPrivacy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        ivSelect.setImageResource(R.drawable.ic_select_normal);
    }

    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString(new StringBuilder().append("我已阅读并同意")
                .append("《蓝鲸客户端服务协议》")
                .append("和")
                .append("《隐私政策》")
                .append(" ").toString());
        // Span offsets are derived from the lengths of the same literals appended above: the
        // prefix is 7 characters, so the agreement span covers 7 to 18 (11 characters); index2 is
        // 7 + 11 + 1 = 19, so the privacy span covers 19 to 25. Changing any piece of the text
        // means changing the matching length term too.
        int index1 = "我已阅读并同意".length();
        int index2 = "我已阅读并同意".length() + "《蓝鲸客户端服务协议》".length() + "和".length();
        spanableInfo.setSpan(new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开服务协议页面
                AssetProtocolActivity.start(getContext(), "dy-service.html", "蓝鲸客户端服务协议");
            }
        }), index1, index1 + "《蓝鲸客户端服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Second span opens the bundled privacy page through openPrivacyPage.
        spanableInfo.setSpan(new ClickSpan(new OnClickListener() {
            @Override
            public void onClick(View widget) {
                //打开隐私政策的网页
                openPrivacyPage();

            }
        }), index2, index2 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    private void openPrivacyPage() {
        AssetProtocolActivity.start(getContext(), "privacy.html", "蓝鲸客户端隐私政策");
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        tv_getcaptcha.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_img_capture.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        // Starts unchecked, matching the ic_select_normal icon set in initView.
        isPrivacySelected = false;
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
                break;

            case R.id.tv_getcaptcha:
                // The phone is trimmed before the emptiness check; an empty value stops with a
                // toast and sends nothing.
                final String phone = et_phone.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(R.string.phone_dont_empty);
                    return;
                }

                // Registration requests the code with the type argument "1"; any other openType
                // uses the password-recovery request.
                if (openType.equals("type_register")) {
                    mPresenter.sendVerCode(phone, "1");
                } else {
                    mPresenter.sendFindPassCode(phone);
                }
                break;

            case R.id.iv_img_capture:
                // The image is hidden behind the progress bar until showImgCaptcha's listener
                // hides the bar again.
                pb_img_capture.setVisibility(VISIBLE);
                iv_img_capture.setVisibility(GONE);
                mPresenter.loadImgCaptcha();
                break;

            case R.id.tv_register:
                //校验手机号是否为空
                final String targetPhone = et_phone.getText().toString().trim();
                if (StringUtils.isEmpty(targetPhone)) {
                    ToastUtils.showShortToast(R.string.phone_dont_empty);
                    return;
                }

                //检验验证码是否为空
                final String captchString = et_captcha.getText().toString().trim();
                if (StringUtils.isEmpty(captchString)) {
                    ToastUtils.showShortToast(R.string.captcha_dont_empty);
                    return;
                }

                //检验图片验证码是否为空
                final String imgCaptcha = et_img_captcha.getText().toString().trim();
                if (StringUtils.isEmpty(imgCaptcha)) {
                    ToastUtils.showShortToast(R.string.imgcaptcha_dont_empty);
                    return;
                } else if (!isPrivacySelected) {
                    //隐私复选框没有选中
                    ToastUtils.showShortToast("请阅读并勾选协议");
                    return;
                }
                // All three trimmed values go to the presenter; openSetPassword takes the same
                // three values in the same order.
                mPresenter.checkCode(targetPhone, captchString, imgCaptcha);

                break;

            case R.id.iv_select://checkbox
                // The flag and the checkbox icon are always changed together, so the icon shows
                // the state submission checks.
                if (isPrivacySelected) {
                    isPrivacySelected = false;
                    ivSelect.setImageResource(R.drawable.ic_select_normal);
                } else {
                    isPrivacySelected = true;
                    ivSelect.setImageResource(R.drawable.ic_selected);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginByWeixin(WXLogin loginresult) {
    }

    public void setOpenType(String openType) {
        // Writes tv_title_text and tv_register, so it must be called after initView has found
        // them.
        this.openType = openType;

        if (this.openType.equals("type_register")) {
            tv_title_text.setText(R.string.register_by_phonenumber);
            tv_register.setText(R.string.register);
        } else {
            tv_title_text.setText(R.string.find_password);
            tv_register.setText(R.string.find_password);
        }
    }

    public void requestImgCaptcha() {
        // Guards against a call before setPresenter.
        if (mPresenter != null) {
            mPresenter.loadImgCaptcha();
        }
    }

    public void onCaptchaSent(Captcha captcha) {
        ToastUtils.showShortToast(R.string.send_captcha_success);
    }

    public void showImgCaptcha(ImgCaptcha mImgCaptcha) {
        iv_img_capture.setVisibility(VISIBLE);
        // Returning false from both listener methods lets Glide apply its normal result handling;
        // the progress bar is hidden whether the load succeeds or fails.
        ImageLoader.loadImageWithCacheOption(ObjectUtils.resolveContext(mContext, this), mImgCaptcha.getImg(), iv_img_capture,
                new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pb_img_capture.setVisibility(GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        pb_img_capture.setVisibility(GONE);
                        return false;
                    }
                }, false);
    }

    public void openSetPassword(CheckCode data, String targetPhone, String captchString, String imgCaptcha) {
        // openType is forwarded so the next screen runs in the same mode; the CheckCode result is
        // not passed on.
        SetPasswordActivity.start(ObjectUtils.resolveContext(mContext, this), targetPhone, captchString, imgCaptcha, openType);
    }


    public void showCountdown() {
        // Hides the request button so no new code can be asked for while the countdown is shown.
        tv_getcaptcha.setVisibility(GONE);
        tv_getcaptcha_countdown.setVisibility(VISIBLE);
    }

    public void updateCountdown(int i) {
        // Shows the remaining seconds in colour inside the label, e.g. 30 renders a coloured
        // "30s".
        tv_getcaptcha_countdown.setText(Html.fromHtml("重新获取 <font color=\"#4f9df9\">" + i + "s</font>"));
    }

    public void showGetCaptchaButton() {
        // Restores the request button and hides the countdown label.
        tv_getcaptcha.setVisibility(VISIBLE);
        tv_getcaptcha_countdown.setVisibility(GONE);
    }
}
