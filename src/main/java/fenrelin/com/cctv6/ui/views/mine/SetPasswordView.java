/*
 * A custom view for a password screen with two modes, registering a new account or resetting a
 * forgotten password, chosen by the openType string. The host passes the phone number, two codes
 * and the mode through setAccountInfo, which must run after initView because it writes to the
 * title and button views that initView binds. Tapping the button checks that both fields are
 * filled and equal, then hands the data to the presenter. The results come back through
 * onLoginSuccess, which stores the user and opens the main screen, or through navigateToLogin. The
 * back icon finishes the hosting activity.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.contract2.MineView;
import fenrelin.com.cctv6.ui.presenter.mine.SetPasswordPresenter;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码视图
 */
public class SetPasswordView extends RootView<SetPasswordPresenter> implements View.OnClickListener, MineView {
    private ImageView       iv_back;
    private TextView        tv_title_text;
    private EditText        et_password;
    private EditText        et_pass_confirm;
    private TextView        tv_login;
    private String          acode;
    private String          phoneNumber;
    private String          bcode;
    /**
     * Defaults to register mode, so if setAccountInfo is never called the button takes the
     * register path.
     */
    private String openType="type_register";
    public SetPasswordView(Context context) {
        super(context);
    }

    public SetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(SetPasswordPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(ApiException apiException, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }


    @Override
    public void showToast(String content) {
        ToastUtils.showShortToast(content);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_setpass_view, this);
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title_text = findViewById(R.id.tv_title_text);
        et_password = findViewById(R.id.et_password);
        et_pass_confirm = findViewById(R.id.et_pass_confirm);
        tv_login = findViewById(R.id.tv_login);
    }

    /**
     * Any openType other than "type_register" selects reset mode, where both the title and the
     * button read reset password. openType must be non-null, because equals is called on it.
     */
    public void setAccountInfo(String phoneNumber, String acode, String bcode,String openType) {
        this.acode = acode;
        this.phoneNumber = phoneNumber;
        this.bcode = bcode;
        this.openType=openType;
        if (openType.equals("type_register")){
            tv_title_text.setText(R.string.set_password);
            tv_login.setText(R.string.login);
        }else{
            tv_title_text.setText(R.string.reset_password);
            tv_login.setText(R.string.reset_password);
        }
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);

    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
                break;
            case R.id.tv_login:
                // Both inputs are trimmed, so text made only of spaces counts as empty and leading
                // or trailing spaces never become part of the password.
                String password = et_password.getText().toString().trim();
                String password_confirm = et_pass_confirm.getText().toString().trim();

                // Empty input is checked before equality, so "abc" against "abd" passes the first
                // check and is then stopped by the second with the not-equal toast.
                if (StringUtils.isEmpty(password) ||
                        StringUtils.isEmpty(password_confirm)) {
                    ToastUtils.showShortToast(R.string.password_not_null);
                    return;
                }
                if (!password.equals(password_confirm)) {
                    ToastUtils.showShortToast(R.string.password_not_equal);
                    return;
                }
                // Register sends the phone, password, both codes and the fixed flag "1". Reset
                // sends only acode and places it before the password, so bcode is not used on that
                // path.
                if (openType.equals("type_register")){
                    mPresenter.registerUser(phoneNumber, password, acode, bcode, "1");
                }else{
                    mPresenter.findPassword(phoneNumber, acode,password);
                }
                break;

        }
    }

    /**
     * The user is saved to preferences and to AppSettings before MainActivity is started with
     * argument 4. The UserDetail is then posted on the default EventBus for any subscribers.
     */
    public void onLoginSuccess(UserDetail userDetail) {
        PreferenceUtil.saveUserDetail(userDetail);
        AppSettings.saveCyanUser(userDetail);
        MainActivity.start(ObjectUtils.resolveContext(mContext, this), 4);

        EventBus.getDefault().post(userDetail);
    }

    /**
     * Opens the login screen from the resolved context. The message argument is not read here.
     */
    public void navigateToLogin(String message) {
        LoginActivity.start(ObjectUtils.resolveContext(mContext, this));
    }
}
