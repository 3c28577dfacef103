/*
 * Shows the login screen, whose content is a LoginView and whose presenter is a LoginPresenter
 * bound to that view. It also forwards every activity result to LoginHelper so the Weibo sign-in
 * callback is handled.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.mine.LoginPresenter;
import fenrelin.com.cctv6.ui.views.mine.LoginView;
import fenrelin.com.cctv6.utils.LoginHelper;

/**
 * 登录页，账号密码登录及微信、微博、QQ登录都在 LoginView 中完成
 */
@Router("client/login")
public class LoginActivity extends BaseActivity<LoginPresenter> {

    LoginView loginView;

    /**
     * A context that is not an activity has no task to join, so the new-task flag is added before
     * starting.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // White status bar with dark icons, so the icons stay readable on the white background.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginView inflates activity_login_view itself.
        loginView = new LoginView(this);
        setContentView(loginView);
        // The presenter is constructed with the view, so the view must exist first.
        mPresenter = new LoginPresenter(loginView);
    }

    /**
     * Weibo hands its sign-in result back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginHelper.onWeiboActivityResult(requestCode, resultCode, data);
    }
}
