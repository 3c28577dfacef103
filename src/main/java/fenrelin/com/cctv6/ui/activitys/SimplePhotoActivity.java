/*
 * A full-screen image browser that pages through a list of image paths, shows the page counter and
 * the title and description of an optional PicsDetail, and offers sharing and saving. start passes
 * the paths, start index and detail as intent extras. initDatas reads them and initView builds the
 * pager from them, so initDatas must run before initView and initListener. Saving the current page
 * is requested from an ImageSavePresenter, and the SearchPresenter callback methods turn results
 * into toasts. The share dialog calls back into the four DialogUtil.ShareListener methods.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.ui.contract.SearchPresenter;
import fenrelin.com.cctv6.ui.adapters.PhotoAdapter;
import fenrelin.com.cctv6.ui.presenter.ImageSavePresenter;
import fenrelin.com.cctv6.ui.views.PhotoView;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.NetworkUtils;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * 图片浏览页，支持分享和下载
 */
public class SimplePhotoActivity extends BaseMVPActivity implements View.OnClickListener, SearchPresenter.SearchPresenterCallback, DialogUtil.ShareListener {

    private ViewPager vp_content;
    private TextView tv_content;
    /**
     * Extra keys shared by start and initDatas.
     */
    private static final String POSITION = "current_index";
    private static final String ALL = "all";
    private static final String PIC_DETAIL = "pics_detail";
    private PhotoAdapter photoAdapter;
    private TextView tv_title;
    /**
     * The page shown first, replaced by the POSITION extra in initDatas.
     */
    private int currentIndex = 0;
    /**
     * Paths behind both the pager and the page counter; the list must be non-null by the time
     * initView runs.
     */
    private ArrayList<String> allPaths;
    private ImageView iv_share;
    private ImageView iv_download;
    private ImageView iv_back;
    private PhotoView photo_view;
    private TextView tv_photo_title;
    private TextView tv_photo_des;
    private TextView tv_page;
    private View rl_root;

    /**
     * Optional. When it is null the share icon is hidden and every share action shows a retry
     * toast.
     */
    private PicsDetail picsDetail = null;
    private Dialog dialog = null;
    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(final Context ctx, ArrayList<String> paths, int index, PicsDetail detail) {
        Intent intent = new Intent(ctx, SimplePhotoActivity.class);
        intent.putExtra(POSITION, index);
        intent.putStringArrayListExtra(ALL, paths);
        intent.putExtra(PIC_DETAIL, detail);
        ctx.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).init();
    }

    protected ImageSavePresenter createPresenter() {
        return new ImageSavePresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_simple_photo;
    }

    @Override
    public void findView() {
        rl_root = findViewById(R.id.rl_root);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_page = (TextView) findViewById(R.id.tv_page);
        tv_photo_title = (TextView) findViewById(R.id.tv_photo_title);
        tv_photo_des = (TextView) findViewById(R.id.tv_photo_des);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_download = (ImageView) findViewById(R.id.iv_download);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        // Falls back to index 1, the second image, when no POSITION extra is present.
        currentIndex = intent.getIntExtra(POSITION, 1);
        allPaths = intent.getStringArrayListExtra(ALL);
        // The detail travels as a Parcelable extra and may be null.
        picsDetail = intent.getParcelableExtra(PIC_DETAIL);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the intent to ShareHelper for a Weibo share result; the returned flag changes
        // nothing here.
        if (ShareHelper.handleWeiboResult(intent)) {
        }
    }

    @Override
    public void initView() {
        photoAdapter = new PhotoAdapter(this, allPaths);
        vp_content.setAdapter(photoAdapter);
        // Passing false jumps straight to the start page without the scroll animation.
        vp_content.setCurrentItem(currentIndex, false);
        // The int sum is evaluated before the string join, so index 2 with 5 paths shows "3/5",
        // not "21/5".
        tv_page.setText(currentIndex + 1 + "/" + allPaths.size());
        if (picsDetail != null) {
            // The title is read from the first list entry, so the detail's list must hold at least
            // one item.
            tv_photo_title.setText(picsDetail.getList().get(0).getTitle());
            tv_photo_des.setText(picsDetail.getDes());
            // 有分享链接时才显示分享图标
            if (StringUtils.isEmpty(picsDetail.getShareurl())) {
                iv_share.setVisibility(View.GONE);
            } else {
                iv_share.setVisibility(View.VISIBLE);
            }
        } else {
            iv_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, in the same 1-based form as initView.
                tv_page.setText(position + 1 + "/" + allPaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        iv_download.setOnClickListener(this);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
            // Both ids open a new share dialog, stored in the dialog field; this activity is
            // passed as both the context and the ShareListener.
            case R.id.iv_comment_share:
                dialog = DialogUtil.createShareDialog(this, this);
                dialog.show();
                break;
            case R.id.iv_download:
                try {
                    // Saves the image of the page currently shown. Any exception, such as an index
                    // outside allPaths, is caught and dropped without a toast.
                    downloadPhoto(allPaths.get(vp_content.getCurrentItem()));
                } catch (Exception e) {
                }
                break;
        }
    }


    @Override
    public void onWeixinParentClick() {
        // Each share action needs picsDetail; without it the user sees the retry toast.
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                // The first item's title fills both the title and the description of the shared
                // web page.
                ShareHelper.shareWebpageToSession(picsDetail.getShareurl(), picsDetail.getShare_thumb(), picsDetail.getList().get(0).getTitle(), picsDetail.getList().get(0).getTitle());
            } else {
                ToastUtils.showShortToast(R.string.install_weixin);
            }
        }
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                ShareHelper.shareWebpageToTimeline(picsDetail.getShareurl(), picsDetail.getShare_thumb(), picsDetail.getList().get(0).getTitle(), picsDetail.getList().get(0).getTitle());
            } else {
                ToastUtils.showShortToast(R.string.install_weixin);
            }
        }

    }

    @Override
    public void onCopyClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            // Uses the android.text ClipboardManager, whose setText copies the share URL as plain
            // text.
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(picsDetail.getShareurl());
            ToastUtils.showLongToast(R.string.copy_success);
        }
    }

    @Override
    public void onWeiBoClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                ShareHelper.shareToWeibo(this, picsDetail.getShareurl(), picsDetail.getShare_thumb(), picsDetail.getList().get(0).getTitle(), picsDetail.getList().get(0).getTitle());
            } else {
                ToastUtils.showShortToast(R.string.install_weixin);
            }
        }
    }





    @Override
    public void onResult(String errorMsg, int errorCode) {
        // The failure message depends on connectivity at the moment the callback runs, not on
        // errorMsg or errorCode.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showLongToast("请检查网络连接");
        } else {
            ToastUtils.showLongToast("保存失败");
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSearchText(String result) {
        // The result string is not shown; every call here is reported as a successful save.
        ToastUtils.showShortToast("保存成功");
    }

    public void downloadPhoto(String path) {
        // Without a presenter the save request is skipped and nothing is shown.
        if (mPresenter != null) {
            ((ImageSavePresenter) mPresenter).saveImage(path);
        }
    }


}
