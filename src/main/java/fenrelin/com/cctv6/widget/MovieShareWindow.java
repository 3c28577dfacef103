/*
 * Builds a vertical column of four tappable text items in code and hosts it in a focusable popup
 * of fixed width and full height. Each item's view id is one of the ID_ constants, and the single
 * onClick switches on that id. The content to share is held in a field that must be set with
 * setShareBean before a tap. The WeChat paths check that the app is installed, Weibo needs an
 * Activity context, and copy puts the url on the clipboard.
 */
package fenrelin.com.cctv6.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * Share panel of the full-screen players, shown at the side of the video: WeChat chat, WeChat
 * moments, Weibo and copy link, for the content set with setShareBean. A choice closes the panel.
 */
public class MovieShareWindow extends PopupWindow implements View.OnClickListener {

    /**
     * What is shared: title, description, page url and thumbnail url.
     */
    public static class ShareBean {
        private final String title;
        private final String des;
        private final String url;
        private final String thumb;

        public ShareBean(String title, String des, String url, String thumb) {
            this.title = title;
            this.des = des;
            this.url = url;
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * Used as the items' view ids; onClick tells the items apart by them, so each must be unique
     * within the popup.
     */
    private static final int ID_WEIXIN = 1;
    private static final int ID_TIMELINE = 2;
    private static final int ID_WEIBO = 3;
    private static final int ID_COPY = 4;

    /**
     * Creates the items and reaches the clipboard, and is cast to Activity for Weibo when it is
     * one.
     */
    private final Context context;
    /**
     * Null until setShareBean is called; a tap then only closes the panel and shows a retry toast.
     */
    private ShareBean shareBean;

    public MovieShareWindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        addItem(content, ID_WEIXIN, "微信好友");
        addItem(content, ID_TIMELINE, "朋友圈");
        addItem(content, ID_WEIBO, "微博");
        addItem(content, ID_COPY, "复制链接");
        setContentView(content);
        // 200dp wide and as tall as the area the popup is shown in, which gives a side panel.
        setWidth(DensityUtils.dp2px(200f));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set, here an invisible one, because on older Android versions
        // PopupWindow only closes on an outside touch or the back key when it has a background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the popup receives the back key and closes on it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void addItem(LinearLayout content, int id, String text) {
        TextView item = new TextView(context);
        item.setId(id);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(12f);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(this);
        content.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so every tap closes the panel whatever the outcome, including when no
        // bean is set.
        dismiss();
        if (shareBean == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        switch (v.getId()) {
            case ID_WEIXIN:
                // Checked before sharing; when WeChat is missing the user gets an install hint
                // instead. Chat and moments differ only in the ShareHelper method they call.
                if (AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                    ShareHelper.shareWebpageToSession(shareBean.getUrl(), shareBean.getThumb(),
                            shareBean.getTitle(), shareBean.getDes());
                } else {
                    ToastUtils.showShortToast(R.string.install_weixin);
                }
                break;
            case ID_TIMELINE:
                if (AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                    ShareHelper.shareWebpageToTimeline(shareBean.getUrl(), shareBean.getThumb(),
                            shareBean.getTitle(), shareBean.getDes());
                } else {
                    ToastUtils.showShortToast(R.string.install_weixin);
                }
                break;
            case ID_WEIBO:
                // Weibo sharing needs an Activity; with any other Context this choice does nothing
                // and gives no message.
                if (context instanceof Activity) {
                    ShareHelper.shareToWeibo((Activity) context, shareBean.getUrl(), shareBean.getThumb(),
                            shareBean.getTitle(), shareBean.getDes());
                }
                break;
            case ID_COPY:
                // Only the url is copied, not the title or description; the long toast confirms
                // the copy.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareBean.getUrl());
                ToastUtils.showLongToast(R.string.copy_success);
                break;
        }
    }
}
