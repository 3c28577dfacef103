/*
 * Shows article pages in a WebView and handles the links and script callbacks that come from them.
 * It can also cap its own height at a limit. initWebClient must be called to install the client.
 * The client records each started URL in startUrl, runs the page's startImagePreviewListener after
 * every load, and turns custom-scheme navigations into listener callbacks, photo screens or routed
 * pages. When setNeedExpand(true) was set, the finished page is measured after layout and clamped
 * to maxHeight if taller, and the outcome reaches NewsWebListener.onExpandChanged.
 */
package fenrelin.com.cctv6.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.NewsWebImageBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.ui.activitys.SimplePhotoActivity;
import fenrelin.com.cctv6.ui.activitys.WebActivity;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

public class NewsWebView extends WebView {

    /**
     * Read once when the class loads, so rotation or later screen changes do not affect it. The
     * default cap is twice this value, e.g. a 1920px screen gives 3840px.
     */
    private static final int SCREEN_HEIGHT = DensityUtils.getScreenHeight();
    private static final int MAX_HEIGHT = 2 * SCREEN_HEIGHT; // 可拉伸高度

    /**
     * Overwritten on every onPageStarted, so it holds the path of the latest page to start
     * loading, which shouldOverrideUrlLoading compares against.
     */
    private String startUrl = ""; // 最开始的Url.作用：url相同则不跳转

    private boolean needExpand = false;// 是否需要拉伸显示
    /**
     * Starts true so resetHeight and expandToMaxHeight act before any measurement. onPageFinished
     * sets it false when the content fits under maxHeight.
     */
    private boolean canExpand = true;// 是否可拉伸显示
    private int maxHeight = MAX_HEIGHT;// 最大显示高度

    public NewsWebView(Context context) {
        this(context, null);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before content is loaded, or the custom-scheme handling, height check and error
     * reporting are not in place.
     */
    public void initWebClient() {
        WebViewClient webViewClient = new WebViewClient() {

            private OneapmWebViewClientApi oneapmApi;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // The monitoring API is created lazily from the first WebView passed to a
                // callback, and both page callbacks guard against running first.
                if (oneapmApi == null){
                    oneapmApi = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(webView));
                }
                oneapmApi.onPageStarted(WebViewAdapterFactory.newWebViewAdapter(webView),url,favicon);
                super.onPageStarted(webView, url, favicon);
                startUrl = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (oneapmApi == null){
                    oneapmApi = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(webView));
                }
                oneapmApi.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(webView),url);
                super.onPageFinished(webView, url);
                //添加点击图片图片放大支持
                NewsWebView.this.loadUrl("javascript:startImagePreviewListener()");

                if (needExpand) {
                    // Posted so the check runs after the next layout pass, when getMeasuredHeight
                    // reflects the loaded content. With maxHeight 3840, a 5000px page sets
                    // canExpand true and is clamped to 3840. A 2000px page sets it false.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NewsWebView.this.getMeasuredHeight() > maxHeight) {
                                // Must be set before expandToMaxHeight, which does nothing unless
                                // isExpandable() is true.
                                canExpand = true;
                                expandToMaxHeight();
                            } else {
                                canExpand = false;
                            }

                            if (newsWebListener != null) {
                                newsWebListener.onExpandChanged(isExpandable());
                            }
                        }
                    });
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Only the "webview" authority is acted on. fullscreen=1 reports true, any other
                // non-empty value reports false, and a missing value or missing listener reports
                // nothing.
                if (uri.getScheme().equals("js")) {
                    //js支持：在不同主机上支持不同的功能。
                    if (uri.getAuthority().equals("webview")) {
                        String fullscreen = uri.getQueryParameter("fullscreen");
                        if (!StringUtils.isEmpty(fullscreen) && newsWebListener != null) {
                            if (fullscreen.equals("1")) {
                                newsWebListener.onFullScreenChanged(true);
                            } else {
                                newsWebListener.onFullScreenChanged(false);
                            }
                        }
                    }
                }
                else if (uri.getScheme().contentEquals("m1905") || uri.getScheme().equals("cctv6")) {
                    // Image-preview links carry their data as JSON in the "images" query
                    // parameter. Any other app-scheme link that is neither an image nor a video
                    // preview is handed to the router.
                    if(uri.toString().contains("/image-preview/")){
                        String images=uri.getQueryParameter("images");
                        showImagePreview(images);
                    }else if(uri.toString().contains("/video-preview/")){
                        if (newsWebListener != null) {
                            // Takes the text between the first and second "=" of the whole URL,
                            // e.g. ".../video-preview/?id=abc" gives "abc". A URL with no "=" is
                            // ignored.
                            String[] strings=url.split("=");
                            if(strings.length>1) {
                                String videoUrl = strings[1];
                                newsWebListener.onVideoPreview(videoUrl);
                            }
                        }
                    }else{
                        Routers.open(getContext(), uri.toString());
                    }

                } else {
                    // A different path on a known start page opens a new WebActivity with
                    // commenting turned off, e.g. /a.shtml to /b.shtml. The same path, an empty
                    // startUrl or the 404 page loads in place instead.
                    Uri current = Uri.parse(startUrl);
                    //相同地址打开当前页，否则打开新的页面
                    if (!TextUtils.isEmpty(startUrl) &&
                            !TextUtils.equals(uri.getPath(), current.getPath()) &&
                            !url.contains("/404.shtml")) {
                        NewsDetail newsDetail = new NewsDetail();
                        newsDetail.setUrl(url);
                        newsDetail.setIs_comments_show(0);
                        newsDetail.setIs_comments_submit(0);
                        WebActivity.launch(getContext(), newsDetail);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            // On API 23 and later only failures of the main document are reported. Failed images
            // or scripts are ignored.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (request.isForMainFrame()) {
                    if (newsWebListener != null) {
                        newsWebListener.onError(ResourceUtil.getString(R.string.retry_latter));
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The SDK check stops a second report on API 23 and later, where the request-based
                // overload above already reports.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (newsWebListener != null) {
                        newsWebListener.onError(ResourceUtil.getString(R.string.retry_latter));
                    }
                }
            }
        };
        OneapmWebViewClientApiImpl.initWebView(this,webViewClient);
        setWebViewClient(webViewClient);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Read when a page finishes, so it must be set before loading for the clamp to use it.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Optional. Every callback site checks it for null, so events are dropped until it is set.
     */
    private NewsWebListener newsWebListener;

    public void setNewsWebListener(NewsWebListener newsWebListener) {
        this.newsWebListener = newsWebListener;
    }

    public interface NewsWebListener {
        void onVideoPreview(String videoid);

        void onExpandChanged(boolean expandable);

        void onError(String msg);

        void onFullScreenChanged(boolean isFull);
    }

    /**
     * 重置控件高度
     */
    public void resetHeight() {
        // Has an effect only while canExpand is true. getLayoutParams() must be non-null, which
        // holds once the view has been added to a parent.
        if (isExpandable()) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 扩展控件高度(最高到限定值)
     */
    public void expandToMaxHeight() {
        if (isExpandable()) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = maxHeight;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置是否需要判断扩展显示
     */
    public void setNeedExpand(boolean needExpand) {
        // Read in onPageFinished, so it must be set before the page finishes loading to trigger
        // the height check.
        this.needExpand = needExpand;
    }

    /**
     * 判断是否需要扩展显示
     */
    public boolean isExpandable() {
        return canExpand;
    }

    /**
     * Parses the JSON into NewsWebImageBean, then opens the photo screen at the bean's selected
     * index. Invalid JSON is not caught here, and empty input does nothing.
     */
    private void showImagePreview(String images){
        if(!TextUtils.isEmpty(images)){
            Gson gson = new Gson();
            NewsWebImageBean newsWebImageBean = (NewsWebImageBean) GsonInstrumentation.fromJson(gson, images, NewsWebImageBean.class);
            if(newsWebImageBean!=null){
                ArrayList<String> photoGroup=new ArrayList<>();
                for (NewsWebImageBean.ImagesBean imagesBean:newsWebImageBean.getImages()){
                    String url=imagesBean.getUrl();
                    if(!url.startsWith("http"))url="http:"+url;
                    photoGroup.add(url);
                }
                SimplePhotoActivity.start(getContext(),photoGroup,newsWebImageBean.getSelect(),null);
            }

        }
    }
}
