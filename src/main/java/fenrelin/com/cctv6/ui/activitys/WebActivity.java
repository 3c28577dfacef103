/*
 * Shows a news item's web page in a WebView, with a title bar, a comment bar backed by the Cyan
 * SDK, and share and image-download dialogs. launch and launchWithType put a NewsDetail and a type
 * string into the intent. onCreate runs initViews, initListeners and loadContent in that order,
 * because loading needs the views bound and the WebView clients installed. The WebView callbacks
 * switch the progress bar, placeholder, comment bar and error panel. A Timer started on each page
 * start posts to messageHandler, which shows the error panel if the page has not finished within
 * 10 seconds. The fields detail, topicLoadResp and topicCountResp gate the comment list, comment
 * submission and sharing. Skin events from EventBus restyle the title and status bars.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.FileNotFoundException;
import java.util.Timer;
import java.util.TimerTask;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.skin.SkinConfig;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DeviceUtil;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.utils.Md5Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the DialogUtil callbacks so the comment, download and share dialogs report back into
 * this activity.
 */
public class WebActivity extends BaseActivity
		implements View.OnClickListener, DialogUtil.CommentSubmitListener, DialogUtil.DownloadListener, DialogUtil.ShareListener {

	private EditText et_write_comment;
	private View ll_root_comment;
	private WebView wb_content;
	private ProgressBar pb_bar;
	private ImageView iv_placeholder;
	private ImageView iv_comment_share;
	/**
	 * Set by the loadTopic callback in loadComments and cleared when that request fails; its
	 * topic_id is needed both to open the comment list and to submit a comment.
	 */
	private TopicLoadResp topicLoadResp = null;
	/**
	 * Set when the comment count request succeeds; the comment list opens only when both this and
	 * topicLoadResp are non-null.
	 */
	private TopicCountResp topicCountResp = null;
	private ImageView iv_message;
	private TextView tv_count;
	private View ll_message;
	private View rl_title_root;
	private TextView tv_title;
	private ImageView iv_left;
	private ImageView iv_right;
	private NewsDetail detail;
	private View rl_error_root;
	private TextView tv_error_message;
	private ImageView iv_error;
	/**
	 * Page-load timeout timer; replaced on every page start, cancelled when a page finishes and in
	 * onDestroy.
	 */
	private Timer timer;
	private WebChromeClient webChromeClient;
	/**
	 * Holds the last comment or share dialog shown, so onResume can dismiss it whenever the
	 * activity comes back to the front.
	 */
	private Dialog dialog;

	/**
	 * Passes an empty type, so loadContent does not set the title from detail; the title then
	 * comes from the page via onReceivedTitle when detail has no title.
	 */
	public static void launch(Context context, NewsDetail detail) {
		launchWithType(context, detail, "");
	}

	public static void launchWithType(Context context, NewsDetail detail, String type) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra("detail", detail);
		i.putExtra("type", type);
		// NEW_TASK lets callers start this from a non-activity Context; EXCLUDE_FROM_RECENTS keeps
		// it out of the recent-apps list.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initViews();
		initListeners();
		loadContent();
		// The subscriber is sticky, so on registration EventBus immediately delivers the last
		// posted SkinConfig.HomeNaviBean to onChangeTabColor.
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean immersionBarEnabled() {
		return true;
	}

	@Override
	protected void initImmersionBar() {
		// titleBar pads rl_title_root below the status bar, and keyboardEnable lets the layout
		// adjust when the soft keyboard opens for the comment field.
		ImmersionBar.with(this).titleBar(R.id.rl_title_root)
				.statusBarDarkFont(true, 0.2f)
				.keyboardEnable(true).init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When ShareHelper recognises a Weibo share result, the intent is consumed and the current
		// page stays. Otherwise the new intent replaces the old one and the whole setup reruns, so
		// detail and type are read again and the new page is loaded.
		if (ShareHelper.handleWeiboResult(intent)) {
		} else {
			setIntent(intent);
			initViews();
			initListeners();
			loadContent();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Pairs with wb_content.onPause in onPause, resuming the WebView's paused work.
		wb_content.onResume();
	}

	private void loadContent() {
		// Re-read from the current intent on every call, so retries and onNewIntent always use the
		// latest NewsDetail.
		detail = getIntent().getParcelableExtra("detail");
		wb_content.loadUrl(detail.getUrl());

		// The comment id is turned into a string by concatenation; for example, comment id 123
		// becomes "123". The page URL is also passed as the topic URL.
		loadComments(detail.getCommentid() + "", detail.getUrl());
		// The title-bar share icon is only ever made visible here, when detail has a share URL;
		// nothing in this class hides it again.
		if (detail != null && !StringUtils.isEmpty(detail.getShareurl())) {
			iv_right.setVisibility(View.VISIBLE);
		}

		// The title comes from detail only when a non-empty type was passed; plain launch passes
		// "" and relies on the page title instead.
		if (!StringUtils.isEmpty(getIntent().getStringExtra("type"))) {
			tv_title.setText(detail.getTitle());
		}
	}

	private void initViews() {
		rl_error_root = findViewById(R.id.rl_error_root);
		tv_error_message = (TextView) findViewById(R.id.tv_error_message);
		iv_error = (ImageView) findViewById(R.id.iv_error);
		wb_content = (WebView) findViewById(R.id.wb_content);
		pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
		iv_placeholder = (ImageView) findViewById(R.id.iv_placeholder);
		iv_comment_share = (ImageView) findViewById(R.id.iv_comment_share);
		ll_root_comment = findViewById(R.id.ll_root_comment);
		et_write_comment = (EditText) findViewById(R.id.et_write_comment);
		ll_message = findViewById(R.id.ll_message);
		iv_message = (ImageView) findViewById(R.id.iv_message);
		tv_count = (TextView) findViewById(R.id.tv_count);
		rl_title_root = findViewById(R.id.rl_title_root);
		String type = getIntent().getStringExtra("type");
		tv_title = (TextView) rl_title_root.findViewById(R.id.tv_title);
		iv_left = (ImageView) rl_title_root.findViewById(R.id.iv_left);

		iv_left.setVisibility(View.VISIBLE);
		iv_right = (ImageView) rl_title_root.findViewById(R.id.iv_right);
		if (!StringUtils.isEmpty(type) && type.equals("type_subject_detail")) {
		}
		String u = wb_content.getSettings().getUserAgentString();
		// Appends the app version to the WebView's default user agent with no separating spaces:
		// default UA + "AppVersion/" + version code + "CCTV6/" + version name.
		wb_content.getSettings().setUserAgentString(u + "AppVersion/" + DeviceUtil.getAppVersionCode() + "CCTV6/" + DeviceUtil.getAppVersionName());
		wb_content.getSettings().setDomStorageEnabled(true);
		wb_content.getSettings().setSupportZoom(true);
		// setDisplayZoomControls exists from API 11; hiding the on-screen buttons keeps pinch
		// zoom, which the built-in zoom controls below enable.
		if (Build.VERSION.SDK_INT >= 11) {
			wb_content.getSettings().setDisplayZoomControls(false);
		}
		wb_content.getSettings().setBuiltInZoomControls(true);
		wb_content.getSettings().setUseWideViewPort(true);
		// Uses the SINGLE_COLUMN layout on API 19 and later, and NORMAL on older devices.
		if (Build.VERSION.SDK_INT >= 19) {
			wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		} else {
			wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21, compatibility mode lets an HTTPS page load some HTTP subresources.
			wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Together with the wide viewport, overview mode zooms the page out to fit the screen
		// width.
		wb_content.getSettings().setLoadWithOverviewMode(true);

	}

	private void initListeners() {
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		et_write_comment.setOnClickListener(this);
		ll_message.setOnClickListener(this);
		iv_comment_share.setOnClickListener(this);

		webChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// At 100% the progress bar and placeholder are hidden. The comment bar is shown
				// only when detail has is_comments_show == 1 and the error panel is not visible,
				// so a failed load keeps it hidden.
				if (newProgress == 100) {
					pb_bar.setVisibility(View.GONE);
					iv_placeholder.setVisibility(View.GONE);
					if (detail.getIs_comments_show() == 1) {
						if (rl_error_root.getVisibility() == View.VISIBLE) {
							ll_root_comment.setVisibility(View.GONE);
						} else {
							ll_root_comment.setVisibility(View.VISIBLE);
						}
					} else {
						ll_root_comment.setVisibility(View.GONE);
					}
				} else {
					pb_bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title is used only when detail has no title.
				if (TextUtils.isEmpty(detail.getTitle())) {
					tv_title.setText(title);
				}
			}
		};
		wb_content.getSettings().setJavaScriptEnabled(true);

		wb_content.setWebChromeClient(webChromeClient);

		wb_content.setWebViewClient(new WebViewClient() {

			// Created lazily by whichever page callback runs first, then reused for later pages.
			private OneapmWebViewClientApi oneapmApi;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (oneapmApi == null) {
					oneapmApi = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				oneapmApi.onPageStarted(WebViewAdapterFactory.newWebViewAdapter(view), url, favicon);

				super.onPageStarted(view, url, favicon);
				// Cancels the previous page's timer, so only the latest page's timeout is pending.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				// Timer tasks run on a background thread, so the timeout posts message 1 to
				// messageHandler, which shows the error panel on the UI thread 10000 ms after the
				// page started.
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						messageHandler.sendMessage(msg);
						try {
							timer.cancel();
							timer.purge();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, 10000);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (oneapmApi == null) {
					oneapmApi = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				oneapmApi.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);

				super.onPageFinished(view, url);
				// When the page finishes before the timeout, cancelling the timer stops the error
				// panel from appearing.
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if (uri.getScheme().equals("js")) {
					if (uri.getAuthority().equals("webview")) {
						String isFullScreen = uri.getQueryParameter("fullscreen");
						if (!StringUtils.isEmpty(isFullScreen)) {
							if (isFullScreen.equals("1")) {
								ll_root_comment.setVisibility(View.GONE);
								rl_title_root.setVisibility(View.GONE);
							} else {
								ll_root_comment.setVisibility(View.VISIBLE);
								rl_title_root.setVisibility(View.VISIBLE);
							}
						}
					}
				} else if (uri.getScheme().equals("cctv6")) {
					Routers.open(WebActivity.this, uri);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			// API 23 and later: only errors for the main frame show the error panel, so a failing
			// image or script does not replace the page.
			@TargetApi(23)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (request.isForMainFrame()) {
					showError(ResourceUtil.getString(R.string.retry_latter));
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On API 23 and later, the super call in the request-based overload also calls
				// this legacy method for main-frame errors. The SDK check keeps the error from
				// being shown twice on those devices.
				if (Build.VERSION.SDK_INT < 23) {
					showError(ResourceUtil.getString(R.string.retry_latter));
				}
			}
		});

		// The error icon and the error panel both retry through onClick.
		iv_error.setOnClickListener(this);
		rl_error_root.setOnClickListener(this);

		wb_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only a long press on an image opens the download dialog, with the image URL.
				// Returning true consumes every long press, including non-image ones.
				final WebView.HitTestResult result = ((WebView) v).getHitTestResult();
				if (null == result) {
					return true;
				}
				int type = result.getType();
				switch (type) {
					case WebView.HitTestResult.IMAGE_TYPE:
						String url = result.getExtra();
						DialogUtil.createDownloadDialog(WebActivity.this, url, WebActivity.this).show();
						break;
					default:
						break;
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.et_write_comment:
				// The comment dialog opens only when CyanLoginUtil.ensureLogin returns true.
				if (CyanLoginUtil.ensureLogin(this)) {
					dialog = DialogUtil.createCommentDialog(this, this);
					dialog.show();
				}
				break;
			case R.id.ll_message:
				// Both Cyan responses must have arrived; if either is missing, for example because
				// loadTopic failed, a retry toast is shown instead.
				if (topicLoadResp == null || topicCountResp == null) {
					ToastUtils.showShortToast(R.string.retry_latter);
				} else {
					String title = detail.getTitle();
					String copyfrom = detail.getCopyfrom();
					String inputtime = detail.getInputtime();
					// Falls back to the description when content is null.
					String content = detail.getContent() == null ? detail.getDes() : detail.getContent();
					CommentListActivity.start(this, topicLoadResp.topic_id,
							title, content, copyfrom,
							inputtime,
							topicCountResp.count,
							detail.getShareurl(), detail.getThumb(), detail.getShare_thumb());
				}
				break;
			case R.id.iv_comment_share:
			// The comment-bar share icon and the title-bar share icon open the same share dialog.
			case R.id.iv_right:
				dialog = DialogUtil.createShareDialog(this, this);
				dialog.show();

				break;
			case R.id.rl_error_root:
			case R.id.iv_error:
				// A retry brings back the placeholder and progress bar, hides the error panel, and
				// reruns loadContent, which also refetches the comment data.
				iv_placeholder.setVisibility(View.VISIBLE);
				rl_error_root.setVisibility(View.GONE);
				pb_bar.setVisibility(View.VISIBLE);
				loadContent();
				break;

		}
	}

	@Override
	public void onWeixinParentClick() {
		if (detail == null) {
			ToastUtils.showShortToast(R.string.retry_latter);
		} else {
			// Checked through AppInstallUtils before Weixin sharing; the Weibo path has no such
			// check.
			if (!AppInstallUtils.isAppInstalled(BaseApp.getInstance())) {
				ToastUtils.showShortToast(R.string.install_weixin);
			} else {
				// The share text falls back from content to description, then to the title when
				// StringUtils.isEmpty reports it empty; for example, null content with an empty
				// description shares the title.
				String content = detail.getContent() == null ? detail.getDes() : detail.getContent();
				content = StringUtils.isEmpty(content) ? detail.getTitle() : content;
				ShareHelper.shareWebpageToSession(detail.getShareurl(), detail.getShare_thumb(), detail.getTitle(), content);
			}
		}
	}

	@Override
	public void onWeixinTimeLineClick() {
		if (detail == null) {
			ToastUtils.showShortToast(R.string.retry_latter);
		} else {
			if (!AppInstallUtils.isAppInstalled(BaseApp.getInstance())) {
				ToastUtils.showShortToast(R.string.install_weixin);
			} else {
				String content = detail.getContent() == null ? detail.getDes() : detail.getContent();
				content = StringUtils.isEmpty(content) ? detail.getTitle() : content;
				ShareHelper.shareWebpageToTimeline(detail.getShareurl(), detail.getShare_thumb(), detail.getTitle(), content);
			}
		}
	}

	@Override
	public void onCopyClick() {
		if (detail == null) {
			ToastUtils.showShortToast(R.string.retry_latter);
		} else {
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the share URL, not the page URL that was loaded.
			clip.setText(detail.getShareurl());
			ToastUtils.showLongToast(R.string.copy_success);
		}
	}

	@Override
	public void onWeiBoClick() {
		if (detail == null) {
			ToastUtils.showShortToast(R.string.retry_latter);
		} else {
			String content = detail.getContent() == null ? detail.getDes() : detail.getContent();
			content = StringUtils.isEmpty(content) ? detail.getTitle() : content;
			ShareHelper.shareToWeibo(this, detail.getShareurl(), detail.getShare_thumb(), detail.getTitle(), content);
		}
	}

	/**
	 * Fires two independent Cyan requests for the same topic id and URL: one for the comment count
	 * badge and one for the topic, whose topic_id is needed to list and submit comments.
	 */
	public void loadComments(String topicId, String topicUrl) {
		CyanSdk.getInstance(this).getCommentCount(topicId, topicUrl, 0, new CyanRequestListener<TopicCountResp>() {

			@Override
			public void onRequestSucceeded(TopicCountResp result) {
				handleCommentCount(result);
			}

			public void handleCommentCount(TopicCountResp resp) {
				topicCountResp = resp;
				// A count of 0 leaves tv_count as it was; only a failed request hides it.
				if (resp.count > 0) {
					tv_count.setText(String.valueOf(resp.count));
					tv_count.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onRequestFailed(CyanException e) {
				tv_count.setVisibility(View.GONE);
			}
		});
		CyanSdk.getInstance(this).loadTopic(topicId,
				topicUrl,
				"title", "",
				30, 1, "", "", 30, 5, new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(TopicLoadResp result) {
						handleTopicLoad(result);
					}

					public void handleTopicLoad(TopicLoadResp resp) {
						topicLoadResp = resp;
					}

					@Override
					public void onRequestFailed(CyanException e) {
						// Clearing the topic on failure blocks both the comment list and comment
						// submission until a reload succeeds.
						topicLoadResp = null;
						e.printStackTrace();
					}
				});

	}

	/**
	 * Submits only when a topic has been loaded; without one, the message is silently dropped.
	 */
	@Override
	public void onCommentSubmit(String message) {
		try {

			if (topicLoadResp != null) {
				CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {

					@Override
					public void onRequestSucceeded(SubmitResp result) {
						handleSubmitResult(result);
					}

					public void handleSubmitResult(SubmitResp resp) {

						Toast.makeText(WebActivity.this, ResourceUtil.getString(R.string.submit_success_checking), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(WebActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
					}
				};
				// Submits under detail's topic URL, which is a separate field from the page URL
				// that was loaded.
				CyanSdk.getInstance(this).submitComment(topicLoadResp.topic_id, message, 0,
						detail.getTopicurl(),
						42,
						0,
						"metadata",
						listener);
			}

		} catch (CyanException e) {
			Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending timeout so it cannot post to messageHandler after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		wb_content.destroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Prefers the skin's bitmap background; otherwise it parses the color string. Any exception,
	 * such as Color.parseColor rejecting a badly formed color, is only logged, and the previous
	 * background stays.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onChangeTabColor(SkinConfig.HomeNaviBean tab) {
		try {
			if (tab.getAppearance().getBitmap_background() != null) {
				BitmapDrawable bd = new BitmapDrawable(getResources(), tab.getAppearance().getBitmap_background());
				findViewById(R.id.rl_title_root).setBackground(bd);
			} else {
				findViewById(R.id.rl_title_root).setBackgroundColor(Color.parseColor(
						tab.getAppearance().getBackground_color()));
			}
			applyBarStyle(tab);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restyles the status bar only for colors starting with "#", resetting ImmersionBar first so
	 * the earlier setup does not carry over. A status_bar_theme of "1" switches to dark status-bar
	 * text, and "0" leaves it unchanged. With no tab or appearance, the status bar is set to
	 * white.
	 */
	private void applyBarStyle(SkinConfig.HomeNaviBean tab) {
		if (tab != null && tab.getAppearance() != null) {

			if (!TextUtils.isEmpty(tab.getAppearance().getBackground_color())
					&& tab.getAppearance().getBackground_color().startsWith("#")) {
				ImmersionBar.with(this)
						.reset();
				ImmersionBar.with(this).titleBar(R.id.rl_title_root)
						.statusBarColor(tab.getAppearance().getBackground_color())
						.keyboardEnable(true).init();
			}

			if (!TextUtils.isEmpty(tab.getAppearance().getStatus_bar_theme())) {
				switch (tab.getAppearance().getStatus_bar_theme()) {
					case "1":
						ImmersionBar.with(WebActivity.this)
								.statusBarDarkFont(true, 0.2f).init();
						;
						break;
					case "0":
						break;
				}
			}

		} else {
			ImmersionBar.with(this).statusBarColor(R.color.white).init();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		wb_content.onPause();
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and can touch views; message 1 is the
	 * page-load timeout.
	 */
	Handler messageHandler = new Handler() {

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

	/**
	 * Hides the comment bar and shows the error panel with the default logo. The Snackbar's retry
	 * action does the same as tapping the error panel.
	 */
	public void showError(String message) {
		ll_root_comment.setVisibility(View.GONE);
		rl_error_root.setVisibility(View.VISIBLE);
		tv_error_message.setText(message);
		ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
		Snackbar.make(rl_error_root, message, Snackbar.LENGTH_LONG).setActionTextColor(ResourceUtil.getColor(R.color.white)).setAction(ResourceUtil.getString(R.string.click_button_to_retry), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_placeholder.setVisibility(View.VISIBLE);
				rl_error_root.setVisibility(View.GONE);
				pb_bar.setVisibility(View.VISIBLE);
				loadContent();
			}
		}).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDownloadClick(String url) {
		saveImageToGallery(url);
	}

	/**
	 * Fetches the image at its original size with Glide's blocking get(), which is why the work
	 * runs on Schedulers.io(). It saves the file as the MD5 of the URL plus the URL's extension,
	 * so saving the same URL again reuses that name. The file is then added to MediaStore and
	 * announced to the media scanner, and the result is shown as a toast on the main thread.
	 */
	public void saveImageToGallery(final String url) {
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					Bitmap copyBitmap = Glide.with(BaseApp.getInstance())
							.load(url)
							.asBitmap()
							.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
							.get();
					String path = StorageUtils.saveBitmap(copyBitmap, Md5Utils.md5Hex(url) + StorageUtils.getFileExtension(url));
					try {
						// A FileNotFoundException here is only logged, so the save still reports
						// success when the path was written.
						MediaStore.Images.Media.insertImage(BaseApp.getInstance().getContentResolver(), path, Md5Utils.md5Hex(url) + StorageUtils.getFileExtension(url), null);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					BaseApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
					subscriber.onNext(path);
				} catch (Exception e) {
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						ToastUtils.showShortToast("保存失败，请稍后重试");
					}

					@Override
					public void onNext(String path) {
						showSaveSuccess(path);
					}

					public void showSaveSuccess(String path) {
						ToastUtils.showShortToast("保存成功");
					}
				});
	}


}
