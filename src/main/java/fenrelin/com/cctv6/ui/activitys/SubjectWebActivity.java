/*
 * Hosts a web page described by a SpecialListBean.ListBean that arrives in the launching Intent.
 * Its title bar fades from transparent to white as the page scrolls, and a share dialog offers the
 * page's share URL. The static start methods check and package the bean. onCreate, and onNewIntent
 * for a reused instance, run initViews, initListeners and loadContent in that order, since
 * loadContent needs the views and listeners in place. Page progress, scroll callbacks and load
 * errors all drive one title state through switchToDarkTitle and switchToLightTitle. A load error
 * shows an error panel whose retry calls loadContent again.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.model.skin.SkinConfig;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.ColorUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.DeviceUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.ObservableWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题页面
 */
public class SubjectWebActivity extends BaseActivity
        implements View.OnClickListener, DialogUtil.ShareListener {

    private TextView tv_title;
    private ImageView iv_left;
    private ObservableWebView wb_content;
    private View rl_error_root;
    private View rl_title_root;
    private ImageView iv_placeholder;
    private TextView tv_error_message;
    private ProgressBar pb_bar;
    private ImageView iv_error;
    /**
     * Filled from the Intent in loadContent; every share callback checks it for null first and
     * shows a retry toast instead of sharing.
     */
    private SpecialListBean.ListBean detail;
    private ImageView iv_right;
    /**
     * A new share dialog is stored here on each share click; onResume dismisses it if it is still
     * showing, so it is closed after coming back from a share target.
     */
    private Dialog dialog;
    private TopicLoadResp topicLoadResp = null;
    private TopicCountResp topicCountResp = null;

    /**
     * Same as startWithType with an empty type; nothing is launched when the bean or its URL is
     * missing.
     */
    public static void start(Context context, SpecialListBean.ListBean detail) {
        startWithType(context, detail, "");
    }

    /**
     * Builds a bean from loose strings through createDetail and then takes the same path as start,
     * so an empty url still launches nothing.
     */
    public static void startWithParams(Context context, String url, String title, String descrption, String share_thumb, String share_url, String category, String type) {
        SpecialListBean.ListBean listBean = createDetail(url, title, descrption, share_thumb, share_url, category, type);
        startWithType(context, listBean, "");
    }

    public static void startWithType(Context context, SpecialListBean.ListBean detail, String type) {
        // A missing bean or empty URL only logs and returns, so the Activity is never started
        // without a URL for loadContent.
        if (null == detail || TextUtils.isEmpty(detail.getUrl())) {
            Logger.logDebug("detail or detail.getUrl() is null");
            return;
        }
        Intent intent = new Intent(context, SubjectWebActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("type", type);
        // NEW_TASK lets callers pass a non-Activity Context such as the application;
        // EXCLUDE_FROM_RECENTS keeps this page out of the recent-tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static SpecialListBean.ListBean createDetail(String url, String title, String descrption, String share_thumb, String share_url, String category, String type) {
        return new SpecialListBean.ListBean(url, title, descrption, share_thumb, share_url, category, type);
    }

    /**
     * webview纵向滚动的总值
     */
    private int overallXScroll = 0;
    /**
     * 加载超时计时器
     */
    private Timer timer;
    /**
     * Message what 1 switches to the error panel with the retry-later text, and any other what
     * value is ignored; the no-argument Handler binds to the thread that builds the Activity, so
     * showError touches views on the UI thread.
     */
    Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showError(ResourceUtil.getString(R.string.retry_latter));
                    break;
            }
        }
    };
    private WebChromeClient webChromeClient;
    /**
     * Banner height in pixels, set in loadContent from 131dp; scroll totals between 0 and this
     * value fade the title bar. At density 3 it is 393.
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_web);
        // Views must be looked up before listeners are attached to them, and both must exist
        // before loadContent starts a load that fires the callbacks.
        initViews();
        initListeners();
        loadContent();
        // Registration here is undone by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initImmersionBar() {
        // Starting status bar: white with dark icons, with title-bar padding applied to
        // rl_title_root; the two title switches later reset and rebuild this.
        ImmersionBar.with(this)
                .titleBar(R.id.rl_title_root)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When ShareHelper consumes the intent as a share result, the current page is left as it
        // is; otherwise the new intent replaces the old one and the page is rebuilt and reloaded
        // from its detail.
        if (!ShareHelper.handleWeiboResult(intent)) {
            setIntent(intent);
            initViews();
            initListeners();
            loadContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Paired with wb_content.onPause in onPause.
        wb_content.onResume();
    }

    private void loadContent() {

        // Recomputed on each load; UIUtil.dip2px scales 131dp by screen density.
        height = UIUtil.dip2px(this, 131);

        // Read under the same "detail" key that startWithType writes.
        detail = (SpecialListBean.ListBean) getIntent().getSerializableExtra("detail");

        // Starts the load; the progress, error and scroll callbacks set up in initListeners react
        // to it.
        wb_content.loadUrl(detail.getUrl());

        // The share button shows only when the bean has a share URL, so the share dialog cannot be
        // opened without one.
        if (null == detail || StringUtils.isEmpty(detail.getShare_url())) {
            iv_right.setVisibility(View.GONE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
        }
        String type = getIntent().getStringExtra("type");
        tv_title.setText(detail.getTitle());
    }

    private void initViews() {

        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        wb_content = (ObservableWebView) findViewById(R.id.wb_content);
        pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
        iv_placeholder = (ImageView) findViewById(R.id.iv_placeholder);
        rl_title_root = findViewById(R.id.rl_title_root);
        String type = getIntent().getStringExtra("type");

        tv_title = (TextView) rl_title_root.findViewById(R.id.tv_title);
        iv_left = (ImageView) rl_title_root.findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_right = (ImageView) rl_title_root.findViewById(R.id.iv_right);

        String oldAgent = wb_content.getSettings().getUserAgentString();// 系统默认的
        // The app's version code and name are appended straight onto the default agent with no
        // spaces, giving "<default>AppVersion/<code>CCTV6/<name>".
        String userAgent = oldAgent + "AppVersion/" + DeviceUtil.getAppVersionCode() + "CCTV6/" + DeviceUtil.getAppVersionName();// 添加参数
        wb_content.getSettings().setUserAgentString(userAgent); // 设置为新的
        //使用localStorage则必须打开
        wb_content.getSettings().setDomStorageEnabled(true);
        //允许JS自动打开窗口
        WebSettings settings = wb_content.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        wb_content.getSettings().setSupportZoom(true);
        //数据库开启
        wb_content.getSettings().setDatabaseEnabled(true);
        //缩放至屏幕大小
        wb_content.getSettings().setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // SINGLE_COLUMN is used from API 19 up; older versions get NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        wb_content.setHorizontalScrollBarEnabled(false);
        wb_content.setVerticalScrollBarEnabled(false);
        // setDisplayZoomControls exists only from API 11; pinch zoom stays on through the built-in
        // controls while the on-screen buttons are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            wb_content.getSettings().setDisplayZoomControls(false);
        }
        //设置成可以缩放
        wb_content.getSettings().setBuiltInZoomControls(true);
        //支持viewport属性
        wb_content.getSettings().setUseWideViewPort(true);

        //安卓5.0以上允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, compatibility mode lets an HTTPS page load some HTTP subresources
            // instead of blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bar starts opaque white (alpha 1) with dark icons so it reads well over the loading
        // placeholder; topIsBlack starts false, so switchToDarkTitle really applies it.
        rl_title_root.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 1));
        switchToDarkTitle();
    }

    private void initListeners() {
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the placeholder and progress bar hide and the bar turns transparent with
                // light icons, matching the top-of-page scroll state; below 100 only the progress
                // value changes.
                if (newProgress == 100) {
                    // 网页加载完成
                    pb_bar.setVisibility(View.GONE);
                    iv_placeholder.setVisibility(View.GONE);
                    rl_title_root.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 0));
                    switchToLightTitle();
                } else {
                    // 加载中
                    pb_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        // 启用javascript
        wb_content.getSettings().setJavaScriptEnabled(true);
        // 设置WebChromeClient类
        wb_content.setWebChromeClient(webChromeClient);
        wb_content.setWebViewClient(new WebViewClient() {

            // Created lazily by whichever page callback comes first and then reused for this
            // client's later callbacks.
            private OneapmWebViewClientApi api;

            @Override
            public void onPageStarted(final WebView view, String url,
                                      Bitmap favicon) {
                if (null == api) {
                    api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
                }
                // The monitoring hook sees the page start before the default handling runs.
                api.onPageStarted(WebViewAdapterFactory.newWebViewAdapter(view), url, favicon);
                super.onPageStarted(view, url, favicon);
                // The shared timer field holds this page load's Timer, and onPageFinished cancels
                // it. The task below posts message 1 to retryHandler, which shows the error panel,
                // and then cancels its own timer.
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        retryHandler.sendMessage(message);
                        try {
                            timer.cancel();
                            timer.purge();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (null == api) {
                    api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
                }
                api.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);
                super.onPageFinished(view, url);
                // The null check covers a finish that arrives with no timer created.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 优先 判断是否 是js
                // js 则 调用 native 协议
                // 非js 则 判断 是否 cctv6协议
                // cctv6 则 调用 native 协议
                // 其他协议 则 在webview中加载
                //1,如果是JS协议的地址
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("webview")) {
                        //2,根据fullscreen参数显示或隐藏标题栏
                        String fullscreen = uri.getQueryParameter("fullscreen");
                        if (!StringUtils.isEmpty(fullscreen)) {
                            if (fullscreen.equals("1")) { // 全屏
                                rl_title_root.setVisibility(View.GONE);
                            } else {// 非全屏
                                rl_title_root.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // 非js
                } else if (uri.getScheme().equals("cctv6")) {
                    Routers.open(SubjectWebActivity.this, uri);
                    // cctv6://home  //在wap网页调用native页面
                } else {
                    // 其他链接在webview中加载
                    view.loadUrl(url);
                }
                // Returning true means the WebView never handles a navigation by itself; every URL
                // goes through the routing above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Only a failure of the page itself shows the error panel; failed images, scripts
                // or frames are ignored. This overload is called only from API 23.
                if (request.isForMainFrame()) {
                    showError(ResourceUtil.getString(R.string.retry_latter));
                }
            }

        });

        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

        wb_content.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrolled(int dx, int dy) {
                // A running total of vertical deltas since the last reset at the top of the page.
                overallXScroll = overallXScroll + dy;

                // There are three bands: 0 or less gives a transparent bar with light icons, up to
                // height gives a partly white bar, and beyond height gives opaque white with dark
                // icons. With height 393 and a total of 200, scale is about 0.51, so the title
                // turns dark and the bar is about 51% white.
                if (overallXScroll <= 0) {
                    switchToLightTitle();
                    rl_title_root.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 0));
                } else if (overallXScroll > 0 && overallXScroll <= height) {
                    //滑动距离小于banner图的高度时，设置背景颜色
                    float scale = (float) overallXScroll / height;
                    if (scale > 0.5) {
                        switchToDarkTitle();
                    } else {
                        switchToLightTitle();
                    }
                    rl_title_root.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), scale));

                } else {
                    switchToDarkTitle();
                    rl_title_root.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 1));
                }
                // When the WebView cannot scroll further up it is at the top, so the total is
                // reset to 0 and the bar goes transparent; this clears any drift built up from
                // summed deltas.
                if (!wb_content.canScrollVertically(-1)) {
                    overallXScroll = 0;
                    switchToLightTitle();
                    rl_title_root.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 0));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            // Retry from the error panel or icon: restore the placeholder and progress bar, hide
            // the error, and reload through loadContent.
            case R.id.rl_error_root:
            case R.id.iv_error:
                iv_placeholder.setVisibility(View.VISIBLE);
                rl_error_root.setVisibility(View.GONE);
                pb_bar.setVisibility(View.VISIBLE);
                loadContent();
                break;
            case R.id.iv_right:
                // This Activity is passed as the ShareListener, so the chosen target comes back
                // through the share callbacks below.
                dialog = DialogUtil.createShareDialog(SubjectWebActivity.this, SubjectWebActivity.this);
                dialog.show();
                break;
        }
    }


    @Override
    public void onWeixinParentClick() {
        if (null == detail) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Sharing goes ahead only if the messaging app is installed; otherwise a toast asks the
        // user to install it.
        if (!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
            ToastUtils.showShortToast(R.string.install_weixin);
            return;
        }
        // Content falls back to the title when it is null or empty.
        String sharecontent = detail.getContent() == null ? detail.getContent() : detail.getContent();
        if (StringUtils.isEmpty(sharecontent)) {
            sharecontent = detail.getTitle();
        }
        ShareHelper.shareWebpageToSession(detail.getShare_url(), detail.getShare_thumb(), detail.getTitle(), sharecontent);
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (null == detail) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        if (!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
            ToastUtils.showShortToast(R.string.install_weixin);
            return;
        }
        String sharecontent = detail.getContent() == null ? detail.getContent() : detail.getContent();
        if (StringUtils.isEmpty(sharecontent)) {
            sharecontent = detail.getTitle();
        }
        // Same checks and content fallback as the session share, sent to the timeline instead.
        ShareHelper.shareWebpageToTimeline(detail.getShare_url(), detail.getShare_thumb(), detail.getTitle(), sharecontent);
    }

    @Override
    public void onCopyClick() {
        if (null == detail) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Copies the share URL with the text-only ClipboardManager and confirms with a long toast.
        android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(detail.getShare_url());
        ToastUtils.showLongToast(R.string.copy_success);
    }

    @Override
    public void onWeiBoClick() {
        if (null == detail) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        String sharecontent = detail.getContent() == null ? detail.getContent() : detail.getContent();
        if (StringUtils.isEmpty(sharecontent)) {
            sharecontent = detail.getTitle();
        }
        // This path has no app-installed check; it passes this Activity to ShareHelper along with
        // the same URL, thumbnail, title and content.
        ShareHelper.shareToWeibo(SubjectWebActivity.this, detail.getShare_url(), detail.getShare_thumb(), detail.getTitle(), sharecontent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the EventBus registration from
        // onCreate is removed.
        wb_content.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeTabColor(SkinConfig.HomeNaviBean event) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        wb_content.onPause();
    }

    /**
     * Shows the error panel and a long Snackbar whose action runs the same retry steps as clicking
     * the error panel.
     */
    public void showError(String message) {
        rl_error_root.setVisibility(View.VISIBLE);
        tv_error_message.setText(message);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
        Snackbar.make(rl_error_root, message, Snackbar.LENGTH_LONG)
                .setActionTextColor(ResourceUtil.getColor(R.color.white))
                .setAction(ResourceUtil.getString(R.string.click_button_to_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_placeholder.setVisibility(View.VISIBLE);
                        rl_error_root.setVisibility(View.GONE);
                        pb_bar.setVisibility(View.VISIBLE);
                        loadContent();
                    }
                })
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True while the dark icons and title text are showing. Both switches check it first, so
     * repeated scroll events do not rebuild ImmersionBar each time.
     */
    private boolean topIsBlack;

    /**
     * Resets ImmersionBar, then applies a transparent status bar with dark icons, dark back and
     * share icons, and a visible title.
     */
    private void switchToDarkTitle() {
        if (!topIsBlack) {
            ImmersionBar.with(this).reset();
            ImmersionBar.with(this).titleBar(R.id.rl_title_root).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
            iv_left.setImageResource(R.drawable.ic_back);
            iv_right.setImageResource(R.drawable.ic_share);
            tv_title.setVisibility(View.VISIBLE);
            topIsBlack = true;
        }
    }

    /**
     * The reverse of switchToDarkTitle: status icons go back to the default light style, the light
     * icon set is used, and the title text is hidden.
     */
    private void switchToLightTitle() {
        if (topIsBlack) {
            ImmersionBar.with(this).reset();
            ImmersionBar.with(this).titleBar(R.id.rl_title_root).transparentStatusBar().init();
            iv_left.setImageResource(R.drawable.ic_back2);
            iv_right.setImageResource(R.drawable.ic_share2);
            tv_title.setVisibility(View.GONE);
            topIsBlack = false;
        }
    }
}
