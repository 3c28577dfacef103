/*
 * Hosts a Weex page inside a native screen with a configurable title bar, a progress bar and an
 * error panel. loadWeex stores the WeexBean, router URL and action, styles the title bar from the
 * bean, and then renders the bean's Weex URL into a WXSDKInstance. The IWXRenderListener callbacks
 * attach the rendered view to the container and switch between progress, error and content. A
 * retry or a login reloads through the presenter's loadUserBox with the stored URL and action, and
 * reloadWeex swaps in a fresh instance. Render-finish and share-result events reach the page as
 * global events carrying token, user and query data, and the host must forward its lifecycle
 * through the onHost methods.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import java.util.HashMap;
import java.util.Map;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.model.event_bean.ShareResultEvent;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract2.SettingsView;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.WeexPresenter;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.FileSizeFormatter;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.weex_test.TestModule;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeexView extends RootView<WeexPresenter> implements View.OnClickListener, IWXRenderListener, SettingsView {

    /**
     * Receives the root view that Weex creates in onViewCreated; it is hidden during a retry and
     * on a render exception.
     */
    private FrameLayout mContainer;

    /**
     * Created in initView and replaced by reloadWeex; every render, lifecycle and global event
     * call goes through whichever instance is current.
     */
    private WXSDKInstance mWXSDKInstance;
    View titleRootView;
    View leftView;
    ImageView leftIcon;
    TextView leftText;
    View centerView;
    ImageView centerIcon;
    TextView centerText;
    View rightView;
    ImageView rightIcon;
    TextView rightText;
    private ProgressBar index_progressBar;
    View rl_error_root;
    ImageView iv_error;
    TextView tv_error_message;

    /**
     * Saved by loadWeex so reloadData can request the same content again and fireNativeEvent can
     * copy its query parameters.
     */
    private  String routerUrl;
    private  String action;
    /**
     * Title bar styling, the bundle URL and the access token all come from this bean; it stays
     * null until loadWeex or reloadWeex runs.
     */
    private WeexBean data;

    public WeexView(Context context) {
        super(context);
    }

    public WeexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(WeexPresenter presenter) {
        this.mPresenter = presenter;
        // The router is built here, so openRoute and title-bar button routing work only after the
        // presenter has been set.
        routerPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException e,String errorMessage) {
        // Unlike onException, this leaves the Weex container's visibility alone and does not set
        // the error image.
        dismissWaitingDialog();
        if (rl_error_root != null){
            rl_error_root.setVisibility(View.VISIBLE);
        }
        if (index_progressBar != null){
            index_progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void showContent() {
        dismissWaitingDialog();
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_weex,this);
    }

    @Override
    protected void initView() {
        // The module is registered with the engine before the instance is created, so pages
        // rendered by it can call the module named event.
        registerEventModule();
        mContainer = (FrameLayout) findViewById(R.id.container);
        mWXSDKInstance = new WXSDKInstance(mContext);
        // Without this listener onViewCreated would never run, and the rendered view would not be
        // added to the container.
        mWXSDKInstance.registerRenderListener(this);

        titleRootView = findViewById(R.id.rl_title_root);
        leftView = findViewById(R.id.ll_left);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText =(TextView) findViewById(R.id.tv_left);

        centerView = findViewById(R.id.ll_center);
        centerIcon = (ImageView) findViewById(R.id.iv_center);
        centerText = (TextView) findViewById(R.id.tv_center);

        rightView = findViewById(R.id.ll_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);

        index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);
        // The progress bar shows from the start and stays until a render succeeds, refreshes or
        // fails.
        index_progressBar.setVisibility(VISIBLE);

        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message=(TextView)findViewById(R.id.tv_error_message);
        iv_error=(ImageView)findViewById(R.id.iv_error);
        iv_error.setOnClickListener(this);
        TextView tv_retry=(TextView) findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(this);

        // On an unsupported CPU this hides the progress, shows a short toast and finishes the
        // host; the cast requires the context to be an Activity.
        if(!WXSoInstallMgrSdk.isCPUSupport()){
            index_progressBar.setVisibility(View.INVISIBLE);
            ToastUtils.showShortToast("初始化错误");
            ((Activity)mContext).finish();
        }
    }

    @Override
    protected void initEvent() {
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    ActionRouter routerPresenter;

    /**
     * Must run after initView, because it uses the instance and the title views created there.
     */
    public void loadWeex(WeexBean data, String routerUrl, String action) {
        this.routerUrl = routerUrl;
        this.action = action;
        this.data = data;
        updateTitleBar();
        Map<String,Object> options = new HashMap<>();
        // The same URL is passed both as the bundleUrl option and as the URL to render, under a
        // fixed page name.
        options.put("bundleUrl",this.data.getWex_url());
        // The first load renders with APPEND_ASYNC, while reloadWeex uses APPEND_ONCE.
        mWXSDKInstance.renderByUrl("WXSample",this.data.getWex_url(),options,null, WXRenderStrategy.APPEND_ASYNC);
    }


    public void updateTitleBar(){
        if (this.data != null){
            String bgColor = this.data.getBg_colr();
            // Colors are stored without the hash, so a value such as ff6600 becomes #ff6600; a
            // value parseColor cannot read throws and stops the rest of the styling.
            titleRootView.setBackgroundColor(Color.parseColor("#"+bgColor));
            WeexBean.LtBtnBean leftData = this.data.getLt_btn();
            // With no left button data only the back icon is set, and the left text keeps whatever
            // it already shows.
            if (leftData == null){
                leftIcon.setImageResource(R.drawable.ic_back);
            }else {
                ImageLoader.loadImageWithPlaceholder(mContext,leftData.getBtn_icon(),leftIcon);
                leftText.setText(leftData.getWord());
                leftText.setTextColor(Color.parseColor("#"+leftData.getWd_colr()));
            }

            WeexBean.RtBtnBean rightData = this.data.getRt_btn();
            if (rightData == null){
                // INVISIBLE rather than GONE keeps the right slot's space in the layout.
                rightView.setVisibility(View.INVISIBLE);
            }else {
                rightView.setVisibility(View.VISIBLE);
                // An empty icon URL hides the icon with GONE, so only the text takes room.
                if (FileSizeFormatter.isNullOrEmpty(rightData.getBtn_icon())){
                    rightIcon.setVisibility(GONE);
                }else {
                    rightIcon.setVisibility(VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(mContext,rightData.getBtn_icon(),rightIcon);
                }

                rightText.setText(rightData.getWord());
                rightText.setTextColor(Color.parseColor("#"+rightData.getWd_colr()));
            }
            WeexBean.MidMenuBean midData = this.data.getMid_menu();
            if (midData == null){
                centerView.setVisibility(View.INVISIBLE);
            }else {
                centerView.setVisibility(View.VISIBLE);
                if (FileSizeFormatter.isNullOrEmpty(midData.getMenu_icon())){
                    centerIcon.setVisibility(GONE);
                }else {
                    centerIcon.setVisibility(VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(mContext,midData.getMenu_icon(),centerIcon);
                }
                centerText.setText(midData.getWord());
                centerText.setTextColor(Color.parseColor("#"+midData.getWd_colr()));
            }
        }

    }

    public void openRoute(String url) {
        routerPresenter.dispatch(url,0);
    }

    /**
     * Asks the presenter again with the router URL and action saved by loadWeex; both are null if
     * loadWeex has not run.
     */
    public void reloadData() {
        index_progressBar.setVisibility(VISIBLE);
        mPresenter.loadUserBox(routerUrl,action);
    }

    public void reloadWeex(WeexBean data) {
        // The old instance is destroyed before a new one replaces it, and the listener has to be
        // registered again on the new one.
        mWXSDKInstance.destroy();
        mWXSDKInstance = new WXSDKInstance(mContext);
        mWXSDKInstance.registerRenderListener(this);
        this.data = data;
        updateTitleBar();
        Map<String,Object> options = new HashMap<>();
        options.put("bundleUrl",this.data.getWex_url());
        mWXSDKInstance.renderByUrl("WXSample",this.data.getWex_url(),options,null,WXRenderStrategy.APPEND_ONCE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_error:
            case R.id.tv_retry:
                // The container and error panel are hidden so only the progress bar shows until
                // the reload ends.
                mContainer.setVisibility(GONE);
                rl_error_root.setVisibility(GONE);
                reloadData();
                break;
            case R.id.ll_left:
                // A left button with a click event routes that event; otherwise, including when no
                // data has loaded, the button finishes the host Activity.
                if (data != null && data.getLt_btn() != null && !FileSizeFormatter.isNullOrEmpty(data.getLt_btn().getBtn_clkevt())){
                    routerPresenter.dispatch(data.getLt_btn().getBtn_clkevt(), -1);
                }else {
                    ((Activity)mContext).finish();
                }

                break;
            case R.id.ll_right:
                routerPresenter.dispatch(data.getRt_btn().getBtn_clkevt(), -1);
                break;
        }

    }


    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A View can have only one parent, so it is detached first; addView would throw if it
        // still had one.
        if(view.getParent()!=null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        index_progressBar.setVisibility(View.GONE);
        rl_error_root.setVisibility(GONE);

        // The page is told that native rendering is done only after a full render, not after a
        // refresh.
        fireNativeEvent("nativeRenderFinish", null);

        mContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        index_progressBar.setVisibility(View.GONE);
        rl_error_root.setVisibility(GONE);
        mContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        index_progressBar.setVisibility(View.GONE);
        rl_error_root.setVisibility(VISIBLE);
        // Shows a default logo in the error panel; the error message text is not set here.
        ImageUtil.setImageFromResource(iv_error,R.mipmap.logo_default);
        mContainer.setVisibility(GONE);
    }

    private void registerEventModule() {
        try {
            WXSDKEngine.registerModule("event", TestModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * These forward the host's lifecycle to the current instance, and the null check lets the host
     * call them before initView has created one.
     */
    public void onHostStart() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }
    public void onHostResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }
    public void onHostPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }
    public void onHostStop() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }
    public void onHostDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(ShareResultEvent event) {

        // Handles a ShareResultEvent: success sends code 1 and failure code 0, each with a short
        // message, as the nativeShareResult event.
        HashMap<String, Object> map = new HashMap<>();
        if (event.isSuccess){
            map.put("code", "1");
            map.put("msg", "分享成功");
        }else {
            map.put("code", "0");
            map.put("msg", "失败");
        }

        fireNativeEvent("nativeShareResult", map);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    // Sends a global event to the Weex page with token, user info and the router URL's query parameters
    private void fireNativeEvent(String eventName, HashMap<String, Object> map){
        Map<String,Object> options = new HashMap<>();
        // The token is read from data, so this needs loadWeex or reloadWeex to have run first.
        String access_token=data.getAccess_token();
        options.put("access_token", access_token);
        UserDetail userInfo = PreferenceUtil.getUserDetail();
        // User fields are added only when a user detail has been stored.
        if (userInfo != null){
            options.put("usercode", userInfo.getUsercode());
            options.put("username", userInfo.getUsername());
            options.put("m1905_vip", userInfo.getM1905_vip());
            options.put("vip_start_time", userInfo.getVip_start_time());
            options.put("vip_end_time", userInfo.getVip_end_time());
        }
        // Each query parameter of the router URL is copied as text, so a URL ending in
        // ?id=7&type=2 adds id 7 and type 2, replacing any earlier key of the same name.
        if (!FileSizeFormatter.isNullOrEmpty(routerUrl)) {
            Uri uri = Uri.parse(routerUrl);
            for (String qn : uri.getQueryParameterNames()) {
                options.put(qn, uri.getQueryParameter(qn));
            }
        }
        // The caller's map goes in last, so its keys override the token, user and query values.
        if (map != null){
            options.putAll(map);
        }
        mWXSDKInstance.fireGlobalEventCallback(eventName, options);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onLoginSuccess(UserDetail userDetail) {
        // The user is stored before reloading, so later native events carry the newly logged-in
        // user.
        PreferenceUtil.saveUserDetail(userDetail);
        AppSettings.saveCyanUser(userDetail);
        reloadData();
    }
}
