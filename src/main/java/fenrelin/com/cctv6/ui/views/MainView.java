/*
 * Hosts the app's five main tabs in an UnScrollViewPager whose pages are selected from a bottom
 * RadioGroup, either by the user or by ChangeMainTab events from EventBus. initView builds the
 * pager from a lazily cached fragment list, and initEvent then wires the group to
 * onCheckedChanged, which keeps pager page and adapter selection in step. setPresenter must run
 * before initPresenter, which asks the presenter to skin the tab bar and check for skin updates. A
 * sticky CheckUpdate event either shows the app update dialog or a rating dialog whose buttons are
 * routed through the ActionRouter made in setPresenter.
 */
package fenrelin.com.cctv6.ui.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.model.event_bean.ChangeMainTab;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.model.skin.ServerSkinData;
import fenrelin.com.cctv6.service.SkinService;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.adapters.ContentPagerAdapter;
import fenrelin.com.cctv6.ui.contract.LiveView;
import fenrelin.com.cctv6.ui.fragments.cctv6.CCTVFragment;
import fenrelin.com.cctv6.ui.fragments.live.LiveHomeFragment;
import fenrelin.com.cctv6.ui.fragments.mine.MineFragment;
import fenrelin.com.cctv6.ui.fragments.movies.MoviesFragment;
import fenrelin.com.cctv6.ui.fragments.recommend.RecommendVFragment;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.MainPresenter;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.ParseDialog;
import fenrelin.com.cctv6.widget.UnScrollViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainView extends RootView<MainPresenter> implements RadioGroup.OnCheckedChangeListener, LiveView{
    /**
     * A getNeedupdate value of 0 means no update is needed; any other value, together with a
     * non-empty url, triggers the update dialog.
     */
    private static final int DONT_NEED_UPDATE = 0;
    private static final int DONT_SELECT_UPDATE = 1;
    private static final int DONT_ALL_UPDATE = 2;

    /**
     * 红点的标识 */
    private static final String KEY_IS_SHOW_BADGE = "is_show_badge";
    RadioGroup tabGroup;
    RadioButton moviesTab;
    UnScrollViewPager contentPager;
    ContentPagerAdapter pagerAdapter;
    MainActivity mainActivity;
    /**
     * Set through setLifeCircleListener and notified once the view is attached to a window; null
     * means nobody is told.
     */
    LifeCircleListener lifeCircleListener;
    /**
     * Built once by createMainFragments; its order fixes the page indexes 0 to 4 used by
     * onCheckedChanged and changeTab.
     */
    private List<Fragment> mainFragments;
    /**
     * Created in setPresenter; until then it is null and rating dialog clicks do nothing.
     */
    private ActionRouter baseRouterPresenter;

    public MainView(Context context) {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calls back only after super.onAttachedToWindow, so the listener sees a fully attached
        // view.
        if (lifeCircleListener != null){
            lifeCircleListener.onAttached();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps each radio id to a page index (recommend 0, live 1, movies 2, cctv6 3, mine 4);
        // passing false to setCurrentItem jumps without the scroll animation, and the adapter is
        // told the same index. Unknown ids change nothing.
        switch (checkedId) {
            case R.id.tab_recommend:
                contentPager.setCurrentItem(0,false);
                pagerAdapter.setSelectedIndex(0);
                break;
            case R.id.tab_live:
                contentPager.setCurrentItem(1,false);
                pagerAdapter.setSelectedIndex(1);
                break;
            case R.id.tab_movies:
                contentPager.setCurrentItem(2,false);
                pagerAdapter.setSelectedIndex(2);
                // Opening the movies tab stores false under the badge key, so the red dot is
                // marked as seen.
                PreferenceUtil.putBoolean(KEY_IS_SHOW_BADGE,false);
                break;
            case R.id.tab_cctv6:
                contentPager.setCurrentItem(3,false);
                pagerAdapter.setSelectedIndex(3);
                break;
            case R.id.tab_mine:
                contentPager.setCurrentItem(4,false);
                pagerAdapter.setSelectedIndex(4);
                break;
        }
    }

    /**
     * Delivered on the main thread, so touching the RadioGroup here is allowed; checking a button
     * hands the actual page switch to onCheckedChanged. An index outside 0 to 4 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeMainTab tab) {
        switch (tab.getIndex()) {
            case 0:
                tabGroup.check(R.id.tab_recommend);
                break;
            case 1:
                tabGroup.check(R.id.tab_live);
                break;
            case 2:
                tabGroup.check(R.id.tab_movies);
                break;
            case 3:
                tabGroup.check(R.id.tab_cctv6);
                break;
            case 4:
                tabGroup.check(R.id.tab_mine);
                break;
        }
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

    /**
     * Shows the message as a short toast.
     */
    @Override
    public void showToast(String messag) {
        ToastUtils.showShortToast(messag);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_main_view, this);
    }

    @Override
    protected void initView() {
        // The cast below requires the view to be inflated inside MainActivity; any other context
        // throws ClassCastException.
        mContext = getContext();
        mainActivity = (MainActivity) mContext;
        tabGroup = (RadioGroup) findViewById(R.id.rg_menu);
        contentPager = (UnScrollViewPager) findViewById(R.id.vp_content);
        moviesTab = (RadioButton) findViewById(R.id.tab_movies);
        // The fragments go to the activity's fragment manager, so the pages live as long as that
        // activity.
        pagerAdapter = new ContentPagerAdapter(mainActivity.getSupportFragmentManager(), createMainFragments());
        contentPager.setAdapter(pagerAdapter);
        // Keeps every page alive offscreen (5 here); the second createMainFragments call returns
        // the same cached list because it is already filled.
        contentPager.setOffscreenPageLimit(createMainFragments().size());

    }

    @Override
    protected void initEvent() {
        // Registered after initView has found tabGroup, otherwise this would throw on null.
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    public void setLifeCircleListener(LifeCircleListener listener){
        this.lifeCircleListener = listener;
    }
    /**
     * 生产Fragments
     */
    private List<Fragment> createMainFragments() {
        if (mainFragments == null || mainFragments.size() == 0) {
            mainFragments = new ArrayList<>();
            mainFragments.add(RecommendVFragment.newInstance());
            mainFragments.add(LiveHomeFragment.newInstance());
            mainFragments.add(MoviesFragment.newInstance());
            mainFragments.add(CCTVFragment.newInstance());
            mainFragments.add(MineFragment.newInstance());
        }
        return mainFragments;
    }

    @Override
    public void setPresenter(MainPresenter mPresenter) {
        this.mPresenter = mPresenter;
        // The router gets this view and later dispatches the url_router of the tapped rating
        // dialog button.
        baseRouterPresenter = new ActionRouter(this);
    }

    /**
     * Needs mPresenter from setPresenter and the inflated layout; it hands the divider, the group
     * and all five tab buttons to the presenter to skin, then asks it to check for a newer skin.
     */
    public void initPresenter(){
        mPresenter.applySkin(findViewById(R.id.main_line),(RadioGroup) findViewById(R.id.rg_menu),(RadioButton)findViewById(R.id.tab_recommend),
                (RadioButton)findViewById(R.id.tab_live),(RadioButton)findViewById(R.id.tab_movies),(RadioButton)findViewById(R.id.tab_cctv6), (RadioButton)findViewById(R.id.tab_mine));
        mPresenter.checkSkinUpdate();
    }

    /**
     * 实际的应用皮肤的方法
     * @param skinData 皮肤数据*/
    public void applySkin(ServerSkinData skinData){
        // Hands the skin data to SkinService, which runs the actual skin work.
        SkinService.start(getContext(),skinData);
    }

    /**
     * 监听拉去版本更新的结果*/
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onCheckUpdateResult(CheckUpdate body) {
        if (body.getNeedupdate() != DONT_NEED_UPDATE && !StringUtils.isEmpty(body.getUrl())) {
            if(TextUtils.isEmpty(body.getVersioncode()) || !body.getVersioncode().equals(AppSettings.getNoRemindAppVersion())){
                BaseApp.getInstance().showUpdateDialog(body);
            }
        } else if(body.getGo_score() != null){
            CheckUpdate.GoScoreEntity go_score = body.getGo_score();
            if(go_score.getClick() != null && go_score.getClick().size() >= 0 && mContext instanceof AppCompatActivity){
                String message = go_score.getContent();
                String title = go_score.getTitle();
                final List<CheckUpdate.GoScoreEntity.ClickEntity> clicks = go_score.getClick();
                // With no click entries no dialog is built; null entries give no button.
                if(clicks != null && clicks.size() > 0){
                    ArrayList<String> btns = new ArrayList<>();
                    for(CheckUpdate.GoScoreEntity.ClickEntity entity:clicks){
                        if(entity != null)
                            btns.add(entity.getTitle());
                    }
                    ParseDialog dialog = ParseDialog.newInstance(message, title,btns);
                    // The dialog cannot be dismissed by back or outside taps, so the user must
                    // pick one of the buttons.
                    dialog.setCancelable(false);
                    dialog.setOnDialogClickListener(new ParseDialog.DialogClickListener() {
                        @Override
                        public void onDialogClick(int position) {
                            // position indexes clicks; the check keeps an out-of-range position or
                            // a missing router from throwing.
                            if(clicks != null && position < clicks.size() && baseRouterPresenter != null){
                                baseRouterPresenter.dispatch(clicks.get(position).getUrl_router(),0);
                            }
                        }
                    });
                    FragmentTransaction ft = (((AppCompatActivity) mContext)).getSupportFragmentManager().beginTransaction();
                    ft.add(dialog,"parseDialog");
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, where commit would throw.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Callback set by the host to learn when MainView is attached to a window.
     */
    public interface LifeCircleListener{
        /**
         * view已经被添加到ViewGroup中*/
        void onAttached();
    }
}
