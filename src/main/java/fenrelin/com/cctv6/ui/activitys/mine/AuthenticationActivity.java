/*
 * Runs the SMS-verification step of account deletion. The display number and the real number
 * arrive as intent extras. An image captcha loads as soon as the view is set up, the SMS code is
 * requested for the real number, and both codes go to the presenter's logout call. The presenter
 * reports back through the callbacks: onResult codes, the SMS countdown ticks, the captcha image
 * URL and the deletion outcome. The Next button is enabled only while both code fields hold text.
 * onLogoutResult wipes local login state before it opens the result page, while onLogoutSuccess
 * opens that page without clearing anything.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.model.bean.mine.Captcha;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.event_bean.LogOut;
import fenrelin.com.cctv6.model.net.RetrofitHelper;
import fenrelin.com.cctv6.ui.contract2.AccountContract;
import fenrelin.com.cctv6.ui.presenter.mine.AuthenticationPresenter;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.ClickImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号注销，短信验证页
 */
public class AuthenticationActivity extends BaseMVPActivity implements View.OnClickListener, AccountContract.AccountCallback {

    private TextView tvTitle;
    private ClickImageView civBack;
    private TextView tvNext;
    private TextView tvGetCode;
    private ProgressBar pbCodeImageLoading;
    private TextView tvPhone;
    private EditText etImageCode;
    private EditText etCode;
    private ImageView ivCodeImage;
    /**
     * mobile is only shown in tvPhone, while realMobile is the number sent with the SMS request
     * and the logout call; both can become null if the extras are absent.
     */
    private String mobile = "";
    private String realMobile = "";
    /**
     * hasImageCode and hasCode mirror whether each input field is non-empty, so each watcher can
     * check the other field's state before enabling Next.
     */
    private boolean hasImageCode = false;
    private boolean hasCode = false;

    /**
     * acode and bcode record the SMS code and image code of the most recent accepted submission.
     */
    private String acode;
    private String bcode;
    /**
     * progressDialog is created lazily in onLogoutStart and nulled after dismissal in
     * onAccountError, so the next start builds a fresh dialog.
     */
    protected Dialog progressDialog;
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_retry;
    private ImageView iv_error;


    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    /**
     * Both numbers are stored under the keys that initDatas reads back, e.g. start(ctx,
     * "138****0000", "13800000000") shows the masked form and verifies with the full one.
     */
    public static void start(Context context, String mobile,String realMobile) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("open_key_mobile", mobile);
        intent.putExtra("open_key_real_mobile", realMobile);
        context.startActivity(intent);
    }


    protected AuthenticationPresenter createPresenter() {
        return new AuthenticationPresenter(this);
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void findView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        civBack = (ClickImageView) findViewById(R.id.iv_left);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvGetCode = (TextView) findViewById(R.id.tv_fast_login_get_code);
        ivCodeImage = (ImageView) findViewById(R.id.iv_fast_login_get_image_code);
        tvPhone =  (TextView) findViewById(R.id.et_fast_login_phone);
        etCode =  (EditText) findViewById(R.id.et_fast_login_code);
        etImageCode =  (EditText) findViewById(R.id.et_fast_login_image_code);

        pbCodeImageLoading = (ProgressBar) findViewById(R.id.pb_fast_login_get_image_code_capture);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        iv_error = (ImageView) findViewById(R.id.iv_error);

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {

            mobile = intent.getStringExtra("open_key_mobile");
            realMobile = intent.getStringExtra("open_key_real_mobile");
        }

        // TextUtils.isEmpty covers both null and "", so a missing real number closes the page,
        // because SMS and logout both need it.
        if(TextUtils.isEmpty(realMobile)){
            finish();
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("身份验证");
        civBack.setVisibility(View.VISIBLE);
        civBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_gray));
        // Starts loading the image captcha right away; the spinner shows until the image finishes
        // or onResult code 3 arrives.
        refreshImageCode();
        tvPhone.setText(mobile);
        // Next stays disabled until both text watchers report content.
        tvNext.setEnabled(false);
    }

    @Override
    public void initListener() {
        civBack.setOnClickListener(this);
        ivCodeImage.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

        etImageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Example: the image code is typed first while the SMS field is empty, so Next
                // stays off; when the SMS field then gets text, its watcher sees hasImageCode and
                // enables Next. Clearing either field disables Next at once.
                if(s.length()>0){
                    hasImageCode = true;
                    if(hasCode){
                        tvNext.setEnabled(true);
                    }
                }else{
                    hasImageCode = false;
                    tvNext.setEnabled(false);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    hasCode = true;
                    if(hasImageCode){
                        tvNext.setEnabled(true);
                    }
                }else{
                    hasCode = false;
                    tvNext.setEnabled(false);
                }
            }
        });

        //监听软键盘键盘
        etImageCode.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the image-code keyboard submits directly; submit runs its own
                // validation, and returning false lets the default editor action still run.
                if(actionId == EditorInfo.IME_ACTION_DONE ){
                    submit();
                }
                return false;
            }
        });
    }

    @Override
    public void processLogic() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fast_login_get_code:
                requestSmsCode();
                break;
            case R.id.iv_fast_login_get_image_code:
                refreshImageCode();
                break;
            case R.id.tv_next:
                submit();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.rl_error_root:
                processLogic();
                break;
        }
    }


    /**
     * 刷新验证码
     */
    private void refreshImageCode() {
        // Without a presenter nothing happens; otherwise the image is hidden behind the spinner
        // while a new captcha is fetched.
        if (mPresenter != null) {
            pbCodeImageLoading.setVisibility(View.VISIBLE);
            ivCodeImage.setVisibility(View.GONE);
            ((AuthenticationPresenter) mPresenter).loadImgCaptcha();
        }
    }

    /**
     * 发送短信验证码
     */
    private void requestSmsCode() {
        // The SMS is requested for realMobile, not for the displayed number.
        if (mPresenter != null) {
            ((AuthenticationPresenter) mPresenter).sendCaptcha(realMobile);
        }
    }

    private void submit() {
        // Validation order is real number, SMS code, then image code; the first one that is empty
        // shows its toast and nothing is sent. Values are trimmed, so whitespace-only input counts
        // as empty.
        String code = etCode.getEditableText().toString().trim();
        String imageCode = etImageCode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(realMobile)) {
            ToastUtils.showShortToast("手机号为空，请重试");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast("请输入短信验证码");
        } else if (TextUtils.isEmpty(imageCode)) {
            ToastUtils.showShortToast("请输入图形验证码");
        } else {
            this.acode = code;
            this.bcode =  imageCode;
            // Next is relabelled and disabled so the request cannot be sent twice; onResult code 1
            // restores the label and re-enables it.
            tvNext.setText("注销中...");
            tvNext.setEnabled(false);

            ((AuthenticationPresenter) mPresenter).logout(realMobile, code,imageCode);
        }
    }


    @Override
    public void onResult(String msg, int errorCode) {
        // Error codes as handled here: 1 fetches a new image captcha (the old one cannot be
        // reused) and re-enables Next; 2 only shows the message; 3 ends captcha loading and
        // reveals the image view. Any other code is ignored.
        switch (errorCode) {
            case 1:
                refreshImageCode();
                tvNext.setText("下一步");
                tvNext.setEnabled(true);
                ToastUtils.showShortToast(msg);
                break;
            case 2:
                ToastUtils.showShortToast(msg);
                break;
            case 3:
                pbCodeImageLoading.setVisibility(View.GONE);
                ivCodeImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCaptchaStart() {
        // The get-code button stays disabled through the countdown; in this class only
        // onCaptchaError enables it again.
        tvGetCode.setEnabled(false);
    }

    @Override
    public void onCode(int s) {
        // s is the remaining seconds, e.g. 59 renders "重新获取 59s" with the seconds in blue.
        tvGetCode.setText(Html.fromHtml("重新获取 <font color=\"#4f9df9\">" + s + "s</font>"));
    }

    @Override
    public void onCaptchaError() {
        tvGetCode.setText("获取验证码");
        tvGetCode.setEnabled(true);
    }

    @Override
    public void onCaptchaLoaded(Captcha captcha) {
        ToastUtils.showShortToast("验证码已发送，请稍后");
    }

    @Override
    public void onImgCaptchaLoaded(ImgCaptcha ic) {

        // The image view and the spinner are both shown while Glide loads; the listener hides the
        // spinner on either outcome, and returning false leaves Glide's default success or failure
        // handling in place.
        ivCodeImage.setVisibility(View.VISIBLE);
        pbCodeImageLoading.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithCacheOption(this, ic.getImg(), ivCodeImage, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                pbCodeImageLoading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                pbCodeImageLoading.setVisibility(View.GONE);
                return false;
            }
        }, false);
    }

    /**
     * 注销成功
     */
    @Override
    public void onLogoutResult(LogoutAccountBean bean) {
        // Local login state is cleared before the result page opens, with flag 1.
        logout();
        LogoutResultActivity.start(this, 1,bean);
    }

    @Override
    public void onLogoutSuccess(LogoutAccountBean bean) {
        // Opens the result page with flag 0 and leaves local login data untouched.
        LogoutResultActivity.start(this, 0,bean);
    }

    @Override
    public void onLogoutStart() {
        // One dialog instance is reused across repeated starts until onAccountError nulls it.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createLoadingDialog(this, "正在发送中，请稍后");

        }
        progressDialog.show();
    }

    @Override
    public void onAccountError() {
        // The dialog is dismissed only while it is showing; a failure during dismissal is printed
        // rather than allowed to crash the callback.
        if (progressDialog != null && isLoading()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoading() {
        // Returns true only when a dialog exists and is currently visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 11 is passed on to this page's caller, and this page then
        // closes.
        if (requestCode == 11 && resultCode == RESULT_OK){
            finishWithResult();
        }
    }

    /**注销账号 ：清除存在本地的登录信息。
     *
     */
    private void logout(){

        //退出登录
        PreferenceUtil.clearValue("user_detail");

        //清除账户
        AppSettings.clearCyanUser();
        //发送广播
        EventBus.getDefault().post(new LogOut());
        // After the stored user details and the comment-system user are cleared and the LogOut
        // event is posted, the HTTP client is reset. A CyanException from the SDK logout is logged
        // and swallowed, so the result page still opens.
        RetrofitHelper.resetHttp();
        try {
            CyanSdk.getInstance(this).logOut();
        } catch (CyanException e) {
            Logger.logError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 将结果返回前一页并关闭
     */
    private void finishWithResult() {
        // setResult must come before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
