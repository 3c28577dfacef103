/*
 * Hosts the tabs in a MainView and broadcasts tab changes, resumes and back presses as EventBus
 * events instead of calling the view directly. The tab index arrives in EXTRA_TAB_INDEX: it is
 * read first when the view reports it is attached, and later in onNewIntent. Back presses follow a
 * two-press rule timed against EXIT_INTERVAL.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;

import org.greenrobot.eventbus.EventBus;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.model.bean.MainResume;
import fenrelin.com.cctv6.model.event_bean.BackToHome;
import fenrelin.com.cctv6.model.event_bean.ChangeMainTab;
import fenrelin.com.cctv6.ui.presenter.MainPresenter;
import fenrelin.com.cctv6.ui.views.MainView;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * 首页：推荐、直播、电影、CCTV6、我的 五个标签
 * The tab index travels as an int extra: 0 recommend, 1 live, 2 movies, 3 channel, 4 mine.
 */
@Router("client/main/")
public class MainActivity extends BaseActivity<MainPresenter> {

    private static final String EXTRA_TAB_INDEX = "extra_tab_index";
    /**
     * Two back presses within this many milliseconds leave the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    MainView mainView;
    private long lastBackPressedTime = 0;

    /**
     * An activity already open gets the index through onNewIntent instead of a second instance.
     */
    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        // CLEAR_TOP removes the activities stacked above an open main screen, and SINGLE_TOP lets
        // that instance take the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The tab fragments set the status bar themselves.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainView inflates activity_main_view itself and looks up this activity's fragment
        // manager, so it is built here with this activity as its context.
        mainView = new MainView(this);
        setContentView(mainView);
        mPresenter = new MainPresenter(mainView);
        mainView.setLifeCircleListener(new MainView.LifeCircleListener() {
            @Override
            public void onAttached() {
                // The view is registered on EventBus by now, so the first tab event reaches it.
                mainView.initPresenter();
                // Without the extra, index 0 opens the first tab.
                EventBus.getDefault().post(new ChangeMainTab(getIntent().getIntExtra(EXTRA_TAB_INDEX, 0)));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理分享回调
        if (!ShareHelper.handleWeiboResult(intent)) {
            // Stored so that later getIntent calls, including the one in onAttached, see this
            // intent's extras.
            setIntent(intent);
            // A plain intent without an index leaves the current tab as it is.
            if (intent.hasExtra(EXTRA_TAB_INDEX)) {
                EventBus.getDefault().post(new ChangeMainTab(intent.getIntExtra(EXTRA_TAB_INDEX, 0)));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first.
        EventBus.getDefault().post(new MainResume());
    }

    @Override
    public void onBackPressed() {
        // Sent on every press, before the exit check, whether or not the app then exits.
        EventBus.getDefault().post(new BackToHome());
        long now = System.currentTimeMillis();
        // lastBackPressedTime starts at 0, so the first press always shows the toast. Presses at
        // 10000 and 11500 ms differ by 1500, not over 2000, and exit; a press at 13000 after one
        // at 10000 differs by 3000, shows the toast again and restarts the window.
        if (now - lastBackPressedTime > EXIT_INTERVAL) {
            lastBackPressedTime = now;
            ToastUtils.showShortToast("再按一次退出程序");
        } else {
            BaseApp.getInstance().exitApp();
        }
    }
}
