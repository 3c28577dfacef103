/*
 * Shows an HTML file from the app's assets in a WebView under a title bar. start() launches the
 * screen only when an asset path is given, and passes the path and title as extras. onCreate reads
 * the extras, sets up the title and the WebView, and then loads the page. Above API 18 the page is
 * loaded by a file URL into the asset folder; on older devices the file is read as text and loaded
 * as HTML data.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.utils.AppStateUtils;

public class AssetProtocolActivity extends BaseActivity implements View.OnClickListener {

    private String title;
    private String assetProtocolAddress;
    private WebView webView;
    private static final String EXTRA_PROTOCOL_ADDRESS = "extra_protocol_address";
    private static final String EXTRA_TITLE = "extra_title";

    public static void start(Context context, String protocolAddress, String title) {
        Intent intent = new Intent(context, AssetProtocolActivity.class);
        // An empty or null path means no activity is started and nothing is shown to the user. The
        // title may still be null.
        if (!TextUtils.isEmpty(protocolAddress)) {
            intent.putExtra(EXTRA_PROTOCOL_ADDRESS, protocolAddress);
            intent.putExtra(EXTRA_TITLE, title);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Sets a white status bar with dark icons, and fits the content below the system bars.
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Extras are read first because initWebView sets the title text and loadWebPage needs the
        // asset path.
        readExtras();
        initWebView();
        loadWebPage();
    }

    private void readExtras() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title is replaced by an empty string, so the title bar shows blank text.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        assetProtocolAddress = getIntent().getStringExtra(EXTRA_PROTOCOL_ADDRESS);
    }

    private void loadWebPage() {
        // Devices above API 18 load the asset by URL. Older ones get the file's text passed to
        // loadDataWithBaseURL with no base URL.
        if(android.os.Build.VERSION.SDK_INT > 18) {
            webView.loadUrl("file:////android_asset/" + assetProtocolAddress);
        }else {
            // older versions read the asset file and load its content as data
            String webContent = AppStateUtils.readAssetFile(this, assetProtocolAddress);
            webView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the activity is destroyed so that it releases its resources.
        webView.destroy();
    }

    private void initWebView() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);//启用JS
        webView.getSettings().setTextZoom(100);//设置网页字体大小为默认大小的100%
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
