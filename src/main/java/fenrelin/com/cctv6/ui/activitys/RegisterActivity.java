/*
 * Hosts the registration screen. start() passes an open-type string through the "key_type" intent
 * extra. onCreate reads that string back and gives it to the RegisterView from the layout. It then
 * binds a RegisterPresenter to that view and asks the view to fetch an image captcha right away.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.mine.RegisterPresenter;
import fenrelin.com.cctv6.ui.views.mine.RegisterView;

public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    RegisterView registerView;


    public static void start(Context context,String openType) {
        Intent intent = new Intent(context,RegisterActivity.class);
        intent.putExtra("key_type",openType);
        context.startActivity(intent);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Gives a white status bar with dark icons, so they stay visible against the white
        // background.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        String openType = getIntent().getStringExtra("key_type");
        registerView = (RegisterView) findViewById(R.id.register);
        registerView.setOpenType(openType);
        mPresenter = new RegisterPresenter(registerView);
        registerView.requestImgCaptcha();

    }
}
