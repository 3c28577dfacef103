/*
 * Runs a swipeable full-screen photo gallery with a page counter, a caption, share and save
 * dialogs, and a comment bar. bindPhotos installs the image paths and detail data, then starts two
 * asynchronous comment SDK requests that fill topicCountResp and topicLoadResp. Opening the
 * comment list needs both responses, and submitting a comment needs topicLoadResp, so until those
 * arrive the actions show a retry toast. The DialogUtil dialogs call back into this view:
 * long-press leads to onDownloadClick and then presenter.savePhoto, and the share dialog leads to
 * the share and copy handlers.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.CommentListActivity;
import fenrelin.com.cctv6.ui.adapters.PhotoAdapter;
import fenrelin.com.cctv6.ui.contract.PhotoSaveView;
import fenrelin.com.cctv6.ui.presenter.PhotoSavePresenter;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

public class PhotoView extends RootView<PhotoSavePresenter>
        implements View.OnClickListener, PhotoSaveView, DialogUtil.CommentSubmitListener, DialogUtil.DownloadListener, DialogUtil.ShareListener {
    private ViewPager vp_content;
    private PhotoAdapter photoAdapter;
    private ArrayList<String> allPaths;
    private TextView tv_content;
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Null until the topic load succeeds, and reset to null if it fails. It gates both the comment
     * list and comment submission.
     */
    private TopicLoadResp topicLoadResp = null;//云畅评论展示对象
    /**
     * Set only when the count request succeeds. The comment list entry also needs it to be
     * non-null.
     */
    private TopicCountResp topicCountResp = null;//云畅评论条数对象
    private int currentIndex = 0;
    /**
     * May be null after bindPhotos. Each share handler checks it, but the comment-list and submit
     * paths assume it is set once the comment responses exist.
     */
    private PicsDetail picsDetail = null;
    private ImageView iv_share, iv_comment_share;
    /**
     * One field holds whichever share or comment dialog was created most recently.
     */
    private android.app.Dialog dialog = null;
    private View rl_root;
    private View ll_root_comment;
    private EditText et_write_comment;
    private View ll_message;
    private TextView tv_photo_title, tv_photo_des;
    private ImageView iv_message;
    private TextView tv_count;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_photo_view, this);
    }

    @Override
    protected void initView() {
        rl_root = findViewById(R.id.rl_root);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_photo_title = (TextView) findViewById(R.id.tv_photo_title);
        tv_photo_des = (TextView) findViewById(R.id.tv_photo_des);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_comment_share = (ImageView) findViewById(R.id.iv_comment_share);
        ll_root_comment = findViewById(R.id.ll_root_comment);
        et_write_comment = (EditText) findViewById(R.id.et_write_comment);
        ll_message = findViewById(R.id.ll_message);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        tv_count = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    protected void initEvent() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five photos shows "3/5". It relies on
                // allPaths having been set by bindPhotos.
                tv_title.setText((position + 1) + "/" + allPaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        et_write_comment.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        iv_comment_share.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        // Returns 0, meaning this screen has no top bar for RootView to handle.
        return 0;
    }

    @Override
    public void showError(ApiException e, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void setPresenter(PhotoSavePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void bindPhotos(ArrayList<String> allPaths, int currentIndex, PicsDetail picsDetail) {
        this.allPaths = allPaths;
        this.currentIndex = currentIndex;
        this.picsDetail = picsDetail;
        // The adapter is rebuilt on every bind, and the long-press listener below is attached to
        // the new instance.
        photoAdapter = new PhotoAdapter(ObjectUtils.resolveContext(mContext, this), this.allPaths);
        vp_content.setAdapter(photoAdapter);
        vp_content.setCurrentItem(this.currentIndex, false);

        // The counter is set directly for the starting index, e.g. index 0 of 8 shows "1/8".
        tv_title.setText((this.currentIndex + 1) + "/" + allPaths.size());
        if (this.picsDetail != null) {
            // Uses the title of the first list entry as the caption, which assumes the list is
            // non-empty. The share handlers do the same.
            tv_photo_title.setText(picsDetail.getList().get(0).getTitle());
            tv_photo_des.setText(picsDetail.getDes());
            // The share icon appears only when the detail has a non-empty share URL.
            if (StringUtils.isEmpty(this.picsDetail.getShareurl())) {
                iv_share.setVisibility(View.GONE);
            } else {
                iv_share.setVisibility(View.VISIBLE);
            }
        } else {
            iv_share.setVisibility(View.GONE);
        }
        photoAdapter.setOnLongClickListener(new PhotoAdapter.OnPhotoLongClickListener() {
            @Override
            public void onPhotoLongClick(String imagePath) {
                DialogUtil.createDownloadDialog(ObjectUtils.resolveContext(mContext, PhotoView.this), imagePath, PhotoView.this).show();
            }
        });
        // The comment bar is visible only when is_comments_show equals exactly 1.
        if (this.picsDetail != null && this.picsDetail.getIs_comments_show() == 1) {
            ll_root_comment.setVisibility(View.VISIBLE);
        } else {
            ll_root_comment.setVisibility(View.GONE);
        }
        // The comment id serves as the SDK source id with an empty source URL. Without detail data
        // no comment requests start, so the comment actions keep showing the retry toast.
        if (this.picsDetail != null)
            loadCommentInfo(String.valueOf(this.picsDetail.getCommentid()), "");
    }

    /**
     * The saved path is not shown, only a fixed success message.
     */
    public void showSaveSuccess(String path) {
        ToastUtils.showShortToast("保存成功");
    }


    @Override
    public void onDownloadClick(String url) {
        mPresenter.savePhoto(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
                break;
            case R.id.iv_share:
            // Both share icons open the same share dialog.
            case R.id.iv_comment_share:
                dialog = DialogUtil.createShareDialog(ObjectUtils.resolveContext(mContext, this), this);
                dialog.show();
                break;
            case R.id.et_write_comment:
                // The comment dialog opens only when ensureLogin returns true.
                if (CyanLoginUtil.ensureLogin(getContext())) {
                    dialog = DialogUtil.createCommentDialog(ObjectUtils.resolveContext(mContext, this), this);
                    dialog.show();
                }
                break;
            case R.id.ll_message:
                if (topicLoadResp == null || topicCountResp == null) {
                    ToastUtils.showShortToast(R.string.retry_latter);
                } else {
                    // The first photo's title is passed as both the source title and the source
                    // name.
                    String sourceName = picsDetail.getList().get(0).getTitle();
                    CommentListActivity.start(ObjectUtils.resolveContext(mContext, this), topicLoadResp.topic_id,
                            sourceName, sourceName, "",
                            "", topicCountResp.count,
                            picsDetail.getShareurl(),
                            picsDetail.getList().get(0).getFilepath(),
                            picsDetail.getShare_thumb());
                }
                break;
        }

    }

    @Override
    public void onWeixinParentClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            // Sharing is blocked with a toast when the install check fails.
            if (!AppInstallUtils.isAppInstalled(BaseApp.getInstance())) {
                ToastUtils.showShortToast(R.string.install_weixin);
            } else {
                ShareHelper.shareWebpageToSession(picsDetail.getShareurl(), picsDetail.getShare_thumb(), picsDetail.getList().get(0).getTitle(),
                        picsDetail.getList().get(0).getTitle());
            }
        }
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (!AppInstallUtils.isAppInstalled(BaseApp.getInstance())) {
                ToastUtils.showShortToast(R.string.install_weixin);
            } else {
                ShareHelper.shareWebpageToTimeline(picsDetail.getShareurl(), picsDetail.getShare_thumb(), picsDetail.getList().get(0).getTitle(),
                        picsDetail.getList().get(0).getTitle());
            }
        }
    }

    @Override
    public void onCopyClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            // Uses the older android.text.ClipboardManager API, which copies the share URL as
            // plain text.
            ClipboardManager clipboard = (ClipboardManager) ObjectUtils.resolveContext(mContext, this).getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setText(picsDetail.getShareurl());
            ToastUtils.showLongToast(R.string.copy_success);
        }
    }

    @Override
    public void onWeiBoClick() {
        if (picsDetail == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (!AppInstallUtils.isAppInstalled(BaseApp.getInstance())) {
                ToastUtils.showShortToast(R.string.install_weixin);
            } else {
                // Casts mContext directly to Activity, unlike the other handlers, which go through
                // resolveContext.
                ShareHelper.shareToWeibo((Activity) mContext, picsDetail.getShareurl(), picsDetail.getShare_thumb(), picsDetail.getList().get(0).getTitle(),
                        picsDetail.getList().get(0).getTitle());
            }
        }
    }

    /**
     * 加载评论信息
     */
    public void loadCommentInfo(String sourceId, String sourceUrl) {
        //获取评论数量
        CyanSdk.getInstance(ObjectUtils.resolveContext(mContext, this)).
                getCommentCount(sourceId, sourceUrl, 0, new CyanRequestListener<TopicCountResp>() {
                    @Override
                    public void onRequestSucceeded(TopicCountResp response) {
                        handleCountResp(response);
                    }

                    public void handleCountResp(TopicCountResp response) {
                        topicCountResp = response;
                        // A count of zero leaves tv_count as the layout set it. Only a failed
                        // request hides it explicitly.
                        if (response.count > 0) {
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText(String.valueOf(response.count));
                        }

                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        tv_count.setVisibility(View.GONE);
                    }
                });
        //加载评论列表
        CyanSdk.getInstance(ObjectUtils.resolveContext(mContext, this))
                .loadTopic(sourceId, sourceUrl,
                        "title", "", 30,
                        1, "", "", 30,
                        5, new CyanRequestListener<TopicLoadResp>() {
                            @Override
                            public void onRequestSucceeded(TopicLoadResp response) {
                                handleTopicResp(response);
                            }


                            public void handleTopicResp(TopicLoadResp response) {
                                topicLoadResp = response;
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                // Clearing the topic on failure keeps the list and submit actions
                                // in their retry-toast state.
                                topicLoadResp = null;
                                e.printStackTrace();
                            }
                        });
    }


    @Override
    public void onCommentSubmit(String comment) {
        // A topic id is required, so submission is refused until loadTopic has succeeded.
        if (topicLoadResp == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        CyanRequestListener cyanRequestListener = new CyanRequestListener<SubmitResp>() {
            @Override
            public void onRequestSucceeded(SubmitResp response) {
                handleSubmitResp(response);
            }

            public void handleSubmitResp(SubmitResp response) {
                ToastUtils.showShortToast(R.string.submit_success_checking);
            }

            @Override
            public void onRequestFailed(CyanException e) {

                // The SDK's error message is appended to the localized failure prefix.
                ToastUtils.showShortToast(ResourceUtil.getString(R.string.submit_faile) + e.getMessage());
            }
        };
        // CyanException thrown while building the request is caught here. Network failures arrive
        // later through onRequestFailed.
        try {
            CyanSdk.getInstance(ObjectUtils.resolveContext(mContext, this)).
                    submitComment(topicLoadResp.topic_id, comment, 0,
                            picsDetail.getTopicurl(),
                            42,
                            0, "metadata", cyanRequestListener);
        } catch (CyanException e) {
            ToastUtils.showShortToast(R.string.retry_latter);
            e.printStackTrace();
        }
    }


}
