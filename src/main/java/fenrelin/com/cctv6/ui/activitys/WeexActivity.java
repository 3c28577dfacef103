/*
 * Hosts a WeexView as the whole screen, connects it to a WeexPresenter, and forwards every
 * lifecycle callback to the view's onHost methods. launch packs a WeexBean, a router and an action
 * into the intent, and onCreate passes them to loadWeex after the view and presenter are linked.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.ui.presenter.WeexPresenter;
import fenrelin.com.cctv6.ui.views.mine.WeexView;

public class WeexActivity extends AppCompatActivity {

    WeexView weexView;
    WeexPresenter presenter;
    /**
     * Extra keys shared by launch and onCreate; both must use the same names.
     */
    private static final String PARAM_DATA = "data";
    private static final String PARAM_ROUTER = "param_router";
    private static final String PARAM_ACTION = "action";


    public static void launch(Context context, WeexBean bean, String router, String action) {
        Intent intent = new Intent(context, WeexActivity.class);
        intent.putExtra(PARAM_DATA, bean);
        intent.putExtra(PARAM_ROUTER, router);
        intent.putExtra(PARAM_ACTION, action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark text; fitsSystemWindows keeps the content below the status
        // bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true).init();

        weexView = new WeexView(this);

        // The presenter and view hold each other, and both are linked before loadWeex runs.
        presenter = new WeexPresenter(weexView);
        weexView.setPresenter(presenter);

        setContentView(weexView);

        if (getIntent() != null) {
            WeexBean bean = getIntent().getParcelableExtra(PARAM_DATA);
            String router = getIntent().getStringExtra(PARAM_ROUTER);
            String action = getIntent().getStringExtra(PARAM_ACTION);
            // Extras are passed on as they are; any that are missing arrive as null.
            weexView.loadWeex(bean, router, action);
        }
    }


    /**
     * Lets code that holds this activity reach its WeexView.
     */
    public WeexView getWeexView() {
        return weexView;
    }

    /**
     * Each lifecycle callback runs super first, then forwards to the matching WeexView host
     * method.
     */
    @Override
    protected void onStart() {
        super.onStart();
        weexView.onHostStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        weexView.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        weexView.onHostPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        weexView.onHostStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weexView.onHostDestroy();
    }
}
