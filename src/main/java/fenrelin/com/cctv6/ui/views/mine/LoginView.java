/*
 * Runs the login screen: it inflates the form, wires its tappable views to one click handler, and
 * checks input before handing account login, captcha fetches and WeChat, Weibo and QQ sign-in to
 * the LoginPresenter. The presenter reports back through methods such as onLoginSuccess,
 * showCaptcha, loadCaptcha and hideLoading. WeChat results arrive as an EventBus WXLogin event,
 * while QQ and Weibo results come through SDK listener callbacks. initView must run before
 * initEvent, because the click wiring uses the views it looks up. After the first layout, a posted
 * task shrinks the form if it overflows its scroll container.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.TencentToken;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.event_bean.WXLogin;
import fenrelin.com.cctv6.model.net.RetrofitHelper;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.AssetProtocolActivity;
import fenrelin.com.cctv6.ui.activitys.RegisterActivity;
import fenrelin.com.cctv6.ui.contract2.AccountView;
import fenrelin.com.cctv6.ui.presenter.mine.LoginPresenter;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.ClickSpan;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.LoginHelper;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.SpanClickMovement;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the presenter's AccountView and as the QQ IUiListener, so QQ results come back through
 * onComplete, onError and onCancel in this class.
 */
public class LoginView extends RootView<LoginPresenter> implements View.OnClickListener, IUiListener, AccountView {
    private ImageView iv_back;
    private TextView tv_title_text;
    private EditText et_username;
    private EditText et_password;
    private TextView tv_fgtpas;
    private View ll_captcha_root;
    private EditText et_captcha;
    private ImageView iv_capture;
    private TextView tv_login;
    private TextView tv_register_by_phone;
    private ProgressBar pb_capture;
    private ImageView iv_weixin;
    private ScrollView sv_thirdlog_content;
    private View ll_thirdlog_content;
    private View ll_weixin_root;
    private View ll_weibo_root;
    private View ll_qq_root;
    private ImageView iv_weibo;
    private ImageView iv_qq;
    /**
     * 底部提示文字所在的容器
     */
    private View ll_tv_register_bottom;
    private int errorCount = 0;

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(ApiException throwable, String caller) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showToast(String info) {
        ToastUtils.showShortToast(info);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_login_view, this);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_fgtpas = (TextView) findViewById(R.id.tv_fgtpas);
        ll_captcha_root = findViewById(R.id.ll_captcha_root);
        et_captcha = (EditText) findViewById(R.id.et_captcha);
        tv_login = (TextView) findViewById(R.id.tv_login);

        iv_capture = (ImageView) findViewById(R.id.iv_capture);
        pb_capture = (ProgressBar) findViewById(R.id.pb_capture);

        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_weibo = (ImageView) findViewById(R.id.iv_weibo);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        tv_register_by_phone = (TextView) findViewById(R.id.tv_register_by_phone);
        sv_thirdlog_content = (ScrollView) findViewById(R.id.sv_thirdlog_content);
        ll_thirdlog_content = findViewById(R.id.ll_thirdlog_content);

        ll_weixin_root = findViewById(R.id.ll_weixin_root);
        ll_weibo_root = findViewById(R.id.ll_weibo_root);
        ll_qq_root = findViewById(R.id.ll_qq_root);
        ll_tv_register_bottom = findViewById(R.id.ll_tv_register_bottom);

        // The agreement line is a local view because, once its spans and movement method are set,
        // nothing else refers to it.
        TextView tv_read_info = (TextView) findViewById(R.id.tv_read_info);
        tv_read_info.setText(getClickableSpan());
        // SpanClickMovement routes taps to the ClickSpans, and the transparent highlight hides the
        // selection colour a tapped span would otherwise show.
        tv_read_info.setMovementMethod(SpanClickMovement.getInstance());
        tv_read_info.setHighlightColor(getResources().getColor(android.R.color.transparent));

        tv_title_text.setText(R.string.login);
        //      内容进行适配
        ll_thirdlog_content.post(new Runnable() {
            @Override
            public void run() {
                // Runs from post so it executes after a layout pass, when getHeight returns
                // measured sizes; the null checks cover a view that went away before the task ran.
                if (ll_thirdlog_content == null || sv_thirdlog_content == null) return;
                int contentHeight = ll_thirdlog_content.getHeight();
                int containerHeight = sv_thirdlog_content.getHeight();
                // Only a positive overflow triggers shrinking: for example, content 1000 px in a
                // 900 px container gives offset 100, which adjustContentHeight must free.
                int offset = contentHeight - containerHeight;
                if (contentHeight > containerHeight)
                    adjustContentHeight(offset);
            }
        });
    }

    /**
     * Builds one string and marks two clickable ranges by summing the piece lengths. The prefix is
     * 8 characters and the service title 10, so the service span covers [8,18). Adding the
     * 1-character joiner gives 19, and the 6-character privacy title gives [19,25). The trailing
     * space falls outside both spans.
     */
    private SpannableString getClickableSpan() {
        String agreement = "登录即代表您同意";
        String fuwuxieyi = "《电影频道服务协议》";
        String connect = "和";
        String privacy = "《隐私政策》";
        String whiteSpace = " ";
        SpannableString spannableString = new SpannableString(agreement + fuwuxieyi + connect + privacy + whiteSpace);
        int fuwuxieyi_start = agreement.length();
        int fuwuxieyi_end = fuwuxieyi_start + fuwuxieyi.length();
        ClickSpan fuwuxieyi_span = new ClickSpan(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetProtocolActivity.start(getContext(), "dy-service.html", "电影频道客户端服务协议");
            }
        });
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span, so each
        // clickable range stays exactly the title.
        spannableString.setSpan(fuwuxieyi_span, fuwuxieyi_start, fuwuxieyi_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int connect_end = fuwuxieyi_end + connect.length();
        int privacy_end = connect_end + privacy.length();
        ClickSpan privacy_span = new ClickSpan(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
        spannableString.setSpan(privacy_span, connect_end, privacy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void openPrivacyPolicy() {
        AssetProtocolActivity.start(getContext(), "privacy.html", "电影频道客户端隐私政策");
    }

    @Override
    protected void initEvent() {
        //添加事件
        iv_back.setOnClickListener(this);
        tv_fgtpas.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        tv_register_by_phone.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        iv_capture.setOnClickListener(this);
        ll_weibo_root.setOnClickListener(this);
        ll_weixin_root.setOnClickListener(this);
        ll_qq_root.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Each branch is keyed on the tapped view's id; the icon and its surrounding container
        // share a branch, so tapping either starts the same sign-in.
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) (ObjectUtils.resolveContext(mContext, this))).finish();
                break;
            case R.id.tv_fgtpas:
                RegisterActivity.start(ObjectUtils.resolveContext(mContext, this), "type_reset_password");
                break;
            case R.id.iv_weibo:
            case R.id.ll_weibo_root:
                // The cast requires the resolved context to be an Activity; the Weibo result comes
                // back through WeiboAuthListener.
                LoginHelper.loginWeibo((Activity) (ObjectUtils.resolveContext(mContext, this)), new WeiboAuthListener());
                break;
            case R.id.iv_capture:
                if (StringUtils.isEmpty(et_username.getText().toString().trim())) {
                    ToastUtils.showShortToast(R.string.username_not_null);
                } else {
                    // The spinner replaces the captcha image until loadCaptcha shows the image
                    // again and the Glide listener hides the spinner.
                    pb_capture.setVisibility(VISIBLE);
                    iv_capture.setVisibility(GONE);
                    mPresenter.loadCaptcha();
                }
                break;
            case R.id.tv_login:
                String username = et_username.getText().toString().trim();
                if (StringUtils.isEmpty(username)) {
                    ToastUtils.showShortToast(R.string.username_not_null);
                    break;
                }
                String password = et_password.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShortToast(R.string.password_not_null);
                    break;
                }
                String captcha = null;
                // A captcha is demanded only while its row is visible, which showCaptcha turns on;
                // otherwise null is passed as the captcha.
                if (ll_captcha_root.getVisibility() == VISIBLE) {
                    captcha = et_captcha.getText().toString().trim();
                    if (StringUtils.isEmpty(captcha)) {
                        ToastUtils.showShortToast(R.string.captcha_dont_empty);
                        break;
                    }
                }
                mPresenter.login(username, password, captcha);
                break;
            case R.id.iv_weixin:
            case R.id.ll_weixin_root:
                //判断用户是否安装了微信
                if (!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                    ToastUtils.showShortToast(R.string.install_weixin);
                } else {
                    //微信登录
                    showWaitingDialog();
                    // The waiting dialog is shown before the WeChat request, and the resulting
                    // code comes back as a WXLogin event to loginByWeixin.
                    LoginHelper.sendWechatAuth();
                }
                break;
            case R.id.ll_qq_root:
            case R.id.iv_qq:
                //判断是否安装了QQ
                if (!AppInstallUtils.isQqInstalled(BaseApp.getInstance())) {
                    ToastUtils.showShortToast(R.string.install_qq);
                } else {
                    //QQ登录
                    showWaitingDialog();
                    // This view is passed as the IUiListener, so the QQ outcome lands in
                    // onComplete, onError or onCancel.
                    LoginHelper.loginQq((Activity) (ObjectUtils.resolveContext(mContext, this)), this);
                }
                break;
            case R.id.tv_register_by_phone:
                RegisterActivity.start(ObjectUtils.resolveContext(mContext, this), "type_register");
                break;
        }
    }

    /**
     * Order matters: HTTP state is reset and the user is saved before the UserDetail is posted on
     * EventBus, so subscribers reading saved data see the new user, and the screen is finished
     * last.
     */
    public void onLoginSuccess(UserDetail userDetail) {
        //重置网络请求
        RetrofitHelper.resetHttp();
        //保存用户信息
        PreferenceUtil.saveUserDetail(userDetail);
        AppSettings.saveCyanUser(userDetail);
        //发送登录成功的事件
        EventBus.getDefault().post(userDetail);
        //关闭当前的Activity
        ((Activity) (ObjectUtils.resolveContext(mContext, this))).finish();
    }

    public void hideLoading() {
        dismissWaitingDialog();
    }

    /**
     * Reveals the captcha row, which also makes the captcha field mandatory for the next tv_login
     * tap, and requests an image at once.
     */
    public void showCaptcha() {
        ll_captcha_root.setVisibility(VISIBLE);
        mPresenter.loadCaptcha();
    }

    /**
     * Glide loads the captcha URL into iv_capture; both callbacks hide the spinner, so it
     * disappears whether the load succeeds or fails.
     */
    public void loadCaptcha(ImgCaptcha imgCaptcha) {
        iv_capture.setVisibility(VISIBLE);
        ImageLoader.loadImageWithCacheOption(ObjectUtils.resolveContext(mContext, this), imgCaptcha.getImg(), iv_capture, new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                pb_capture.setVisibility(GONE);
                // Returning false leaves Glide's default handling in place, so the target still
                // receives the image or the error outcome.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                pb_capture.setVisibility(GONE);
                return false;
            }
        }, false);
    }

    /**
     * 微信登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginByWeixin(WXLogin wxLogin) {
        // Invoked on the main thread for each WXLogin event delivered to this subscriber, and
        // passes the WeChat code on to the presenter.
        mPresenter.loginByWeixin(wxLogin.code);
    }

    @Override
    public void onComplete(Object o) {
        // The cast requires the QQ SDK to deliver a JSONObject; it is serialised to text and
        // parsed by Gson into TencentToken, whose token, openid and expiry go to snsLogin tagged
        // "qq".
        showWaitingDialog();
        JSONObject jsonObject = (JSONObject) o;
        Gson gson = new Gson();
        String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString((JSONObject) jsonObject);
        TencentToken tencentToken = (TencentToken) (!(gson instanceof Gson) ? gson.fromJson(json, TencentToken.class) : GsonInstrumentation.fromJson(gson, json, TencentToken.class));
        mPresenter.snsLogin(tencentToken.getAccess_token(), tencentToken.getOpenid(),
                String.valueOf(tencentToken.getExpires_in()), String.valueOf(tencentToken.getExpires_in()), "qq");
    }

    @Override
    public void onError(UiError uiError) {
        // Any QQ SDK error shows the same retry toast, and the UiError details are not used.
        ToastUtils.showShortToast(R.string.retry_latter);
    }

    @Override
    public void onCancel() {
        ToastUtils.showShortToast(R.string.cancel);
    }

    /**
     * 调整内容的高度，内容高度大于容器高度时，按比例缩小各项的高度
     */
    public void adjustContentHeight(int extraSpace) {
        //用户名、密码、登录都是可以适当的进行缩减的，min = 0.5
        int usernameHeight = DensityUtils.dp2px(60.0f);
        int passwordHeight = DensityUtils.dp2px(60.0f);
        int loginHeight = DensityUtils.dp2px(60.0f);
        // thirdLoginHeight accumulates the pixels freed across all four items at the current scale
        // factor.
        int thirdLoginHeight = 0;
        int registerHeight = DensityUtils.dp2px(55.0f);
        float modifyPadding;
        // The factor steps down by 0.1 from 0.9 toward 0.5 and stops at the first factor that
        // frees at least extraSpace. If none does, the loop ends one step below 0.5 and that
        // factor is applied.
        for (modifyPadding = .9f; modifyPadding >= 0.5; modifyPadding -= .1) {
            thirdLoginHeight = 0;
            // Each += narrows the float result to int, truncating. If dp2px gives 120 for 60 dp
            // and 110 for 55 dp, factor 0.9 frees about 3×12+11 = 47 px and factor 0.8 about 94
            // px. For extraSpace 80 the loop stops at 0.8, giving heights near 96 px and a bottom
            // padding near 88 px.
            thirdLoginHeight += usernameHeight - (usernameHeight * modifyPadding);
            thirdLoginHeight += passwordHeight - (passwordHeight * modifyPadding);
            thirdLoginHeight += loginHeight - (loginHeight * modifyPadding);
            thirdLoginHeight += registerHeight - (registerHeight * modifyPadding);
            if (thirdLoginHeight >= extraSpace) break;
        }
        //调整并重新排版
        setViewHeight(et_username, (int) (usernameHeight * modifyPadding));
        // Only the heights change; the register block is not resized but gets its scaled value as
        // bottom padding.
        setViewHeight(et_password, (int) (passwordHeight * modifyPadding));
        setViewHeight(tv_login, (int) (loginHeight * modifyPadding));
        ll_tv_register_bottom.getLayoutParams();
        // The padding replaces all four sides, setting left, top and right to zero.
        ll_tv_register_bottom.setPadding(0,0,0, (int) (registerHeight * modifyPadding));
        ll_tv_register_bottom.requestLayout();
    }

    /**
     * Needs the view to already hold LayoutParams, as views inflated into a parent do. It also
     * forces the width to MATCH_PARENT before requesting a new layout.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        view.requestLayout();
    }


    /**
     * Passes a valid Weibo token, uid and expiry to snsLogin tagged "sina". A token with no valid
     * session is ignored without any message.
     */
    private class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            if (oauth2AccessToken.isSessionValid()) {
                mPresenter.snsLogin(oauth2AccessToken.getToken(),
                        oauth2AccessToken.getUid(), String.valueOf(oauth2AccessToken.getExpiresTime()),
                        String.valueOf(oauth2AccessToken.getExpiresTime()), "sina");
            }
        }

        @Override
        public void cancel() {
            ToastUtils.showShortToast(R.string.cancel);
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            // The fixed error text and the SDK's message are joined by a full-width space.
            ToastUtils.showShortToast(ResourceUtil.getString(R.string.sina_auth_error) + "\u3000" + wbConnectErrorMessage.getErrorMessage());
        }
    }
}
