/*
 * Header view for a news page that loads the article URL into an embedded NewsWebView, with a
 * progress bar, a placeholder image and a "more" bar. setDatas configures the web view settings
 * and listeners on its first call only, guarded by isInit and webChromeClient, then loads the URL.
 * The WebChromeClient forwards load progress to OnProgressListener and hides the progress bar and
 * placeholder at 100. NewsWebView callbacks are passed on to NewsWebHeadListener, and
 * releaseWebView tears the web view down, after which webView is null.
 */
package fenrelin.com.cctv6.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.DeviceUtil;

/**
 * description：新闻WebView的头部控件
 * 具体：（1）添加web加载进度条。（2）提供展开/收起更多内容的控制
 */
public class NewsWebHeadView extends LinearLayout {
    /**
     * Screen width read once when the class loads.
     */
    public static final int defaultWidth = DensityUtils.getScreenWidth();
    private NewsWebView webView;
    private TextView tvMore;
    private ImageView ivMore;
    private LinearLayout llMore;
    private ImageView ivHolder;
    private ProgressBar progressBar;
    private WebChromeClient webChromeClient;
    /**
     * Flipped by each tap on the more bar; setExpanded does not touch it.
     */
    private boolean isExpand = false;
    /**
     * Makes initWebSettings run only once per view.
     */
    private boolean isInit = false;
    private NewsWebHeadListener newsWebHeadListener;
    //webView进度的变化监听
    private OnProgressListener onProgressListener;
    /**
     * 和{@link NewsWebView}相关的View*/
    private View baseView;
    /**
     * 对应的新闻详情的实体类*/
    private NewsDetail newsWebBean;

    public NewsWebHeadView(Context context) {
        this(context,null);
    }

    public NewsWebHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsWebHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this view, so baseView is
        // the header itself.
        baseView = LayoutInflater.from(context).inflate(R.layout.item_news_web, this);
        bindViews();
    }

    private void bindViews() {
        progressBar = (ProgressBar) baseView.findViewById(R.id.pb_bar);
        llMore = (LinearLayout) baseView.findViewById(R.id.ll_news_web_more_group);
        tvMore = (TextView) baseView.findViewById(R.id.tv_news_web_more);
        ivMore = (ImageView) baseView.findViewById(R.id.iv_news_web_more);
        ivHolder = (ImageView) baseView.findViewById(R.id.iv_placeholder);
        webView = (NewsWebView) baseView.findViewById(R.id.wb_content);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        if (!isInit) {
            isInit = true;
            String userAgent = webView.getSettings().getUserAgentString();
            // Appends version tags with no space in between, e.g. "...Mobile Safari/537.36"
            // followed by "AppVersion/" then the version code, "CCTV6/" then the version name.
            userAgent += "AppVersion/" + DeviceUtil.getAppVersionCode() + "CCTV6/" + DeviceUtil.getAppVersionName();
            webView.getSettings().setUserAgentString(userAgent);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // 启用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // 打开网页时自动适应手机屏幕
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }else{
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets pages loaded over HTTPS load passive HTTP content such as images, but not
                // scripts. The API exists only from Lollipop.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //不显示滚动条
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            // From API 11, hiding the on-screen zoom buttons while built-in zoom is on keeps pinch
            // zoom without showing controls.
            if (Build.VERSION.SDK_INT >= 11) {
                webView.getSettings().setDisplayZoomControls(false);
            }
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
        }
    }

    /***
     * 加载进度条及相关监听
     */
    private void initWebListeners() {
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The outside listener is told first, with the raw 0 to 100 value.
                    if(onProgressListener != null)
                        onProgressListener.onProgressChanged2(newProgress);
                    // At 100 the bar and placeholder are hidden; below 100 only the bar value
                    // moves.
                    if (newProgress == 100) {
                        progressBar.setVisibility(GONE);
                        ivHolder.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                //默认的视频封面
                @Override
                public Bitmap getDefaultVideoPoster() {
                    Bitmap bitmap = null;
                    try {
                        // Uses the media_bg drawable as the poster; if decoding throws, the
                        // WebView default poster is returned instead.
                        bitmap = BitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.media_bg);
                    } catch (Exception e) {
                        bitmap = super.getDefaultVideoPoster();
                    }
                    return bitmap;
                }
            };
            webView.setWebChromeClient(webChromeClient);
            webView.initWebClient();
            webView.setNewsWebListener(new NewsWebView.NewsWebListener() {

                @Override
                public void onExpandChanged(boolean canExpand) {
                    // The more bar is visible only while NewsWebView reports that its content can
                    // expand.
                    if (canExpand) {
                        llMore.setVisibility(VISIBLE);
                    } else {
                        llMore.setVisibility(GONE);
                    }
                }

                @Override
                public void onVideoPreview(String title) {
                    if (newsWebHeadListener != null) {
                        newsWebHeadListener.onPageTitle(title);
                    }
                }

                @Override
                public void onFullScreenChanged(boolean isFullScreen) {
                    if (newsWebHeadListener != null) {
                        newsWebHeadListener.onMoreVisibilityChanged(isFullScreen);
                    }
                }

                // Passes the URL that NewsWebView reports with onError to onUrlClicked.
                @Override
                public void onError(String currentUrl) {
                    if (newsWebHeadListener != null) {
                        newsWebHeadListener.onUrlClicked(currentUrl);
                    }
                }
            });
            llMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips isExpand, calls the matching NewsWebView height method and
                    // swaps the label and icon.
                    if (!isExpand) {
                        isExpand = true;
                        webView.resetHeight();
                        tvMore.setText("点击收起");
                        ivMore.setImageResource(R.mipmap.ic_packup);
                    } else {
                        isExpand = false;
                        webView.expandToMaxHeight();
                        tvMore.setText("点击展开更多");
                        ivMore.setImageResource(R.mipmap.ic_more);
                    }
                }
            });
        }
    }

    /***
     * 设置数据
     */
    public void setDatas(NewsDetail newsWebBean) {
        // newsWebBean must be non-null; settings and listeners are set up before loadUrl so the
        // first load already uses them.
        this.newsWebBean = newsWebBean;
        initWebSettings();
        initWebListeners();
        webView.loadUrl(newsWebBean.getUrl());
    }

    /**
     * 设置数据及最大高度
     */

    public void setDatasWithHeight(NewsDetail newsWebBean,int maxHeight){
        // The limit is set before loading so the first layout of the page already uses it.
        webView.setMaxHeight(maxHeight);
        setDatas(newsWebBean);
    }

    public void setMaxHeight(int maxHeight){
        this.webView.setMaxHeight(maxHeight);
    }

    /*** 是否自动展开
     * @param isExpand 是否展开*/
    public void setExpanded(boolean isExpand){
        // Only changes the web view height; isExpand and the more bar label stay as they are.
        if(isExpand){
            webView.expandToMaxHeight();
        }else{
            webView.resetHeight();
        }
    }

    public NewsWebView getWebView() {
        // Returns null after releaseWebView.
        return webView;
    }

    public void setNewsWebHeadListener(NewsWebHeadListener newsWebHeadListener) {
        this.newsWebHeadListener = newsWebHeadListener;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void releaseWebView() {
        // 注意：webview一定要先从它的父布局中移除掉,再去做destroy的动作
        if (webView != null) {
            // Clients are cleared first so no callback reaches this header while the web view is
            // torn down.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // After this any method that uses webView throws, so release must be the last call.
            webView = null;
        }
    }

    /**
     * NewsWebView相关的监听器*/
    public interface NewsWebHeadListener {
        /**
         * Receives the title passed to NewsWebView onVideoPreview.
         */
        void onPageTitle(String title);
        //回调给NewsWebView的宿主，来控制单独NewsWebView的全屏切换问题
        void onMoreVisibilityChanged(boolean isFullScreen);

        /**
         * Receives the URL NewsWebView reports through onError.
         */
        void onUrlClicked(String url);
    }

    /**
     * 加载进度监听*/
    public interface OnProgressListener {
        /**
         * Gets each progress value from 0 to 100 before the header updates its own bar.
         */
        void onProgressChanged2(int newProgress);
    }
}
