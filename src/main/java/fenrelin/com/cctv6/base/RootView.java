/*
 * Abstract LinearLayout base for screens built as custom views. Each constructor runs init, which
 * calls the subclass hooks getLayout, initView and initEvent in that order. Attaching to a window
 * binds the presenter, restores the context and registers with EventBus, so the sticky skin event
 * repaints the top bar named by getTopBarViewId; detaching undoes all three and clears mContext.
 * One Dialog field holds either the waiting dialog or the share dialog, so dismissWaitingDialog
 * closes whichever is open. The remaining methods open other screens, the map, the market or
 * feedback, using a context resolved through ObjectUtils or taken from mContext.
 */
package fenrelin.com.cctv6.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.model.skin.SkinConfig;
import fenrelin.com.cctv6.ui.activitys.FeedbackActivity;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectWebActivity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.activitys.WebActivity;
import fenrelin.com.cctv6.ui.activitys.WeexActivity;
import fenrelin.com.cctv6.utils.DeviceUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.MarketUtils;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名称：RootView
 * 描述：View的基类
 */

public abstract class RootView<T extends BasePresenter> extends LinearLayout {
    /**
     * Presenter supplied by subclasses; when non-null it is bound to this view on attach and
     * unbound on detach.
     */
    protected T mPresenter;
    /**
     * Holds either the waiting dialog or the share dialog, and is null before either is created or
     * after one is dismissed.
     */
    protected Dialog mLoadingDialog;
    /**
     * Set in init and again on attach, and cleared on detach, so methods that use it directly see
     * null while the view is detached.
     */
    protected Context mContext;
    /**
     * True from init and while attached, false after detach.
     */
    protected boolean mActive;

    /**
     * Every constructor ends in init, so the subclass hooks run inside this superclass
     * constructor, before any of the subclass's own field initializers have run.
     */
    public RootView(Context context) {
        super(context);
        init();
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 是否随皮肤改变沉浸式状态栏，默认不改变
     */
    protected boolean setImmersionBarTheme() {
        // Subclasses return true to let onChangeTabColor recolor the status bar as well as the top
        // bar.
        return false;
    }

    /**
     * 初始化View
     */
    protected void init() {
        // The hooks run in a fixed order: getLayout, then initView, then initEvent, with mActive
        // already true for the last two.
        mContext = getContext();
        getLayout();
        mActive = true;
        initView();
        initEvent();
    }

    /**
     * 隐藏文本, 显示加载中
     */
    public abstract void showLoading();

    /**
     * 皮肤配置变化时更新顶部栏背景
     *
     * @param naviBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeTabColor(SkinConfig.HomeNaviBean naviBean) {
        // The subscription is sticky and on the main thread, so a view that registers later still
        // gets the last posted skin at once. Nothing happens when getTopBarViewId returns 0. A
        // bitmap background takes priority over the color. Any failure, such as a color string
        // Color.parseColor rejects or a missing view, is caught and printed, and the old
        // background stays.
        if (getTopBarViewId() != 0) {
            try {
                if (naviBean.getAppearance().getBitmap_background() != null) {
                    //使用背景图片
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), naviBean.getAppearance().getBitmap_background());
                    findViewById(getTopBarViewId()).setBackground(bitmapDrawable);
                } else {
                    //使用背景颜色
                    findViewById(getTopBarViewId()).setBackgroundColor(Color.parseColor(naviBean.getAppearance().getBackground_color()));
                }
                // The overload without arguments is the subclass switch; the overload taking
                // naviBean does the status bar work.
                if (setImmersionBarTheme())
                    setImmersionBarTheme(naviBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 改变沉浸栏背景色
     *
     * @param naviBean
     */
    private void setImmersionBarTheme(SkinConfig.HomeNaviBean naviBean) {
        // A color is applied only when it starts with '#' and the context is an Activity, and the
        // bar is reset first so earlier settings don't carry over. Status bar theme "1" turns on
        // dark status bar text, while "0" and any other value change nothing. With no bean or
        // appearance, the status bar falls back to white.
        if (naviBean != null && naviBean.getAppearance() != null) {
            if (!TextUtils.isEmpty(naviBean.getAppearance().getBackground_color()) && naviBean.getAppearance().getBackground_color().startsWith("#") && mContext instanceof Activity) {
                ImmersionBar.with((Activity) mContext).reset();
                ImmersionBar.with((Activity) mContext).titleBar(getTopBarViewId()).statusBarColor(naviBean.getAppearance().getBackground_color()).init();
            }
            if (!TextUtils.isEmpty(naviBean.getAppearance().getStatus_bar_theme())) {
                switch (naviBean.getAppearance().getStatus_bar_theme()) {
                    case "0":
                        break;
                    case "1":
                        if (mContext instanceof Activity)
                            ImmersionBar.with((Activity) mContext).statusBarDarkFont(true, 0.2f).init();
                        break;
                }
            }
        } else {
            if (mContext instanceof Activity)
                ImmersionBar.with((Activity) mContext).titleBar(getTopBarViewId()).statusBarColor(R.color.white).init();
        }
    }

    /**
     * 展示网络问题提示
     *
     * @param e       异常信息
     * @param message 提示信息
     */
    public abstract void showError(ApiException e, String message);

    /**
     * 展示主体内容, 并隐藏加载中
     */
    public abstract void showContent();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On every attach the presenter receives this view again, which pairs with detachView on
        // detach.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // mContext is cleared on detach, so a view attached again takes it back from getContext.
        if (mContext == null) {
            mContext = getContext();
        }
        mActive = true;
        // Registering delivers the sticky skin event to onChangeTabColor straight away. It must
        // stay balanced by the unregister on detach, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this); //注册当前View到EventBus
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mActive = false;
        // From here on goMarket does nothing, and methods that use mContext directly see null.
        mContext = null;
        EventBus.getDefault().unregister(this); //解除注册当前View到EventBus
    }

    protected abstract void getLayout();

    protected abstract void initView();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 显示等待对话框
     */
    public void showWaitingDialog() {
        showWaitingDialog(ResourceUtil.getString(R.string.wating));
    }

    /**
     * 显示等待对话框
     *
     * @param text
     */
    public void showWaitingDialog(String text) {
        // The dialog is built once with the first text. While it exists, later calls only show it
        // again, and their text is not used.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtil.createLoadingDialog(ObjectUtils.resolveContext(mContext, this), text);
        }
        mLoadingDialog.show();
    }

    /**
     * 退出等待对话框
     */
    public void dismissWaitingDialog() {
        if (mLoadingDialog != null) {
            try {
                // Clearing the field lets the next showWaitingDialog build a fresh dialog with its
                // own text. If dismiss throws, the field keeps the old dialog.
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否正在加载
     *
     * @return 是否加载
     */
    public boolean isWaitDialogShowing() {
        // Also true while the share dialog is open, because it uses the same field.
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * 展示Toast
     *
     * @param info
     */
    public void showToast(final String info) {
        ToastUtils.showShortToast(info);
    }


    public void openWebView(NewsDetail newsDetail, String type) {
        // Each open method resolves a context from mContext and this view, then hands it to the
        // target activity's static starter.
        WebActivity.launchWithType(ObjectUtils.resolveContext(mContext, this), newsDetail, type);
    }

    public void openSubjectWebView(SpecialListBean.ListBean bean, String newsDetail) {
        SubjectWebActivity.start(ObjectUtils.resolveContext(mContext, this), bean);

    }

    /**
     * 打开图文详情
     */
    public void openNewsDetail(String channelId, String contendId) {
        NewsWebActivity.startWithFlags(ObjectUtils.resolveContext(mContext, this), contendId, channelId, true);

    }

    /**
     * 打开video详情
     *
     * @param videoDetail
     */
    public void openVideoDetail(VideoDetail videoDetail) {

        // The content id and title come from videoDetail, sent together with the fixed source
        // string "Pos/news".
        VideoDetailV5Activity.start(ObjectUtils.resolveContext(mContext, this), videoDetail.getContentid(), "Pos/news", videoDetail.getTitle());

    }

    /**
     * 打开影片详情
     */
    public void openFilmDetail(String videoDetail) {
        FilmDetailActivity.start(ObjectUtils.resolveContext(mContext, this), videoDetail);
    }


    /**
     * 加载图片成功
     *
     * @param allPics
     */
    public void loadAllPicsSuccess(ArrayList<String> allPics, PicsDetail pic) {
        // The photo viewer opens at index 0 of allPics.
        PhotoActivity.start(ObjectUtils.resolveContext(mContext, this), allPics, 0, pic);
    }

    /**
     * 打开weex
     *
     * @param weexBean
     */
    public void openWeex(WeexBean weexBean, String api, String name) {
        // Unlike the other open methods, this passes mContext directly rather than through
        // ObjectUtils.resolveContext.
        WeexActivity.launch(mContext, weexBean, api, name);
    }


    /**
     * 分享
     */
    public void share(final String url, final String title, final String desc, final String image) {
        // The share dialog is stored in mLoadingDialog, so dismissWaitingDialog and
        // isWaitDialogShowing also apply to it. Apart from copy, each target passes the same url,
        // image, title and description to ShareHelper.
        mLoadingDialog = DialogUtil.createShareDialog(ObjectUtils.resolveContext(mContext, this), new DialogUtil.ShareListener() {
            @Override
            public void onWeixinParentClick() {
                ShareHelper.shareWebpageToSession(url, image, title, desc);
            }

            @Override
            public void onWeixinTimeLineClick() {
                ShareHelper.shareWebpageToTimeline(url, image, title, desc);
            }

            @Override
            public void onCopyClick() {
                // Copy puts only the url on the clipboard through the text ClipboardManager, then
                // confirms with a long toast.
                ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(url);
                ToastUtils.showLongToast(R.string.copy_success);
            }

            @Override
            public void onWeiBoClick() {
                // This share target needs an Activity; any other context gets a failure toast
                // instead.
                if (mContext instanceof Activity) {
                    ShareHelper.shareToWeibo((Activity) mContext, url, image, title, desc);
                } else {
                    ToastUtils.showShortToast(R.string.share_faile);
                }
            }
        });
        mLoadingDialog.show();
        // Set after show. On dismiss the field is cleared, so the next waiting dialog is built
        // fresh.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissWaitingDialog();
                mLoadingDialog = null;
            }
        });
    }

    /**
     * 打开地图
     *
     * @param address 地址
     * @param lat     纬度
     * @param lon     经度
     */
    public void openMap(String address, String lat, String lon) {
        try {
            // Example: lat "30.5", lon "114.3" and address "X" give the URI geo:30.5,114.3?q=X,
            // with the address appended exactly as given.
            String uri = "geo:" + lat + "," + lon + "?q=" + address;
            Uri gmmIntentUri = Uri.parse(uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mContext.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(R.string.please_install_map_client);
        } catch (Exception e) {
            ToastUtils.showShortToast(R.string.retry_latter);
        }
        // Runs on every path, closing any waiting dialog that was opened before the map request.
        dismissWaitingDialog();
    }

    /**
     * 获取状态栏相同的视图id
     *
     * @return 视图ID
     */
    protected abstract int getTopBarViewId();

    /**
     * 前往应用市场评分
     */
    public void goMarket() {
        if (mContext != null) {
            // Passes the app's package name and the channel id read as an int from the
            // application's meta-data under AppConstants.channelIdKey, then closes the waiting
            // dialog. Nothing happens while the view is detached.
            MarketUtils.gotoMarketForParse(mContext, mContext.getPackageName(), DeviceUtils.getMetaDataInt(BaseApp.getInstance(), AppConstants.channelIdKey));
            dismissWaitingDialog();
        }
    }

    /**
     * 意见反馈
     */
    public void openFeedBack() {
        // Passes mContext directly, with the fixed action string "badcom".
        FeedbackActivity.startWithAction(mContext, "badcom");
    }
}
