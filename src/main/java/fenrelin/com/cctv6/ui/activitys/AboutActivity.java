/*
 * Shows the app's about screen, with the version name in a text view and a title bar whose back
 * arrow closes the screen.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseThemeActivity;
import fenrelin.com.cctv6.utils.DeviceUtil;

public class AboutActivity extends BaseThemeActivity{

    // title bar
    ImageView ivLeft;
    TextView tvTitle;

    // content view
    TextView tvVersion;

    @Override
    protected BasePresenter bindPresenter() {
        // This screen has no presenter, so the base class gets null here.
        return null;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        tvVersion = (TextView) findViewById(R.id.tv_version);
        // Prefixes the version name with "v", so a version name of 2.1.0 shows as v2.1.0.
        tvVersion.setText("v" + DeviceUtil.getAppVersionName());
        // title bar
        ivLeft = (ImageView)findViewById(R.id.iv_left);
        // The back arrow is made visible here, and its click handler below finishes this activity.
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText("关于");
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected int getTopViewId() {
        // Gives the base theme class the id of this layout's title bar root.
        return R.id.rl_title_root;
    }
}
