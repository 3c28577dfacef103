/*
 * Shows a paged list of a film's videos. The list can be reloaded from page 1 or extended page by
 * page, and a tapped video is played in a full-screen player that offers sharing. All list and
 * play requests go to FilmDetailPresenter, using the film id set through setId and the page
 * counter currentPage. Results come back through refreshList, loadMoreList, showNoMoreData and
 * initSeeBackSuccess. The last of these stores the VideoPlay that the share methods later read.
 * showContent, showLoading and showError switch which one of three areas is visible: list, loading
 * panel or error panel.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.contract.FilmDetailVideoListContract;
import fenrelin.com.cctv6.presenter.FilmDetailPresenter;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.DialogUtils;
import fenrelin.com.cctv6.utils.ImageLoader;
import fenrelin.com.cctv6.utils.ShareUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.VideoList;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.FilmDetailVideoListAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class FilmDetailVideoListView extends RootView<FilmDetailPresenter> implements View.OnClickListener, JCVideoPlayerStandard.b_2, FilmDetailVideoListContract, DialogUtils.ShareDialogListener {



    /**
     * 全屏的标题根布局
     */
    private View rl_title_root;
    /**
     * 全屏的加载布局
     */
    private View rl_loading_root;

    /**
     * 全屏的加载错误布局
     */
    private View rl_error_root;
    /**
     * 错误字符串
     */
    private TextView tv_error_message;

    /**
     * 错误图片
     */
    private ImageView iv_error;
    /**
     * 内容界面的下拉刷新
     */
    private XRefreshView xf_content;

    /**
     * 内容区域的那个列表控件
     **/
    private RecyclerView rc_content;
    /**
     * 影片视频列表的Adapter
     */
    private FilmDetailVideoListAdapter filmDetailAdapter;

    /**
     * 返回按钮
     */
    private ImageView iv_back;
    /**
     * 标题文字
     */
    private TextView tv_title_text;
    /**
     * 影片id
     */
    private String id = "";
    /**
     * Page number sent with each list request. The XRefreshView listener's a resets it to 1 and b
     * increments it. A retry from the error panel re-requests the current value: after page 1
     * loads and b runs, currentPage is 2, so a retry asks for page 2 again.
     */
    private int currentPage = 1;
    /**
     * Stays null until initSeeBackSuccess stores a result. Each share method checks it first and
     * shows a try-later warning while it is null.
     */
    private VideoPlay videoPlay = null;

    /**
     * Replaced with a new dialog each time the share callback a runs.
     */
    private Dialog dialog;

    public FilmDetailVideoListView(Context context) {
        super(context);
    }

    public FilmDetailVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All request handlers set up in initEvent and onClick dereference mPresenter, so this must be
     * called before the user can interact with the view.
     */
    @Override
    public void setPresenter(FilmDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Switches to the error panel and shows the message with the default logo. Tapping that panel
     * or its image sends a new request via onClick.
     */
    @Override
    public void showError(ApiException e, String errorMsg) {
        xf_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        rl_loading_root.setVisibility(View.GONE);

        xf_content.f();
        xf_content.e();

        tv_error_message.setText(errorMsg);
        ImageLoader.loadImage(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    /**
     * Each area's visibility is only written when it differs from the target state: list visible,
     * error and loading panels gone.
     */
    @Override
    public void showContent() {
        if (xf_content.getVisibility() != View.VISIBLE) {
            xf_content.setVisibility(View.VISIBLE);
        }

        if (rl_error_root.getVisibility() != View.GONE) {
            rl_error_root.setVisibility(View.GONE);
        }

        if (rl_loading_root.getVisibility() != View.GONE) {
            rl_loading_root.setVisibility(View.GONE);
        }

    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }


    /**
     * Passing this view as the root attaches the inflated layout to it, which is why initView can
     * find the children with findViewById.
     */
    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_hot_film_view, this);
    }

    @Override
    protected void initView() {
        rl_title_root = findViewById(R.id.rl_title_root);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);


        tv_title_text.setText(R.string.film_list);
        // The adapter is created before the footer view is set on it and before it is attached to
        // the RecyclerView below.
        filmDetailAdapter = new FilmDetailVideoListAdapter(ContextUtils.getContext(mContext, this));

        xf_content.f(true);
        xf_content.setAutoLoadMore(true);//可以加载更多
        rc_content.setLayoutManager(new LinearLayoutManager(ContextUtils.getContext(mContext, this)));

        rc_content.setAdapter(filmDetailAdapter);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can avoid
        // re-measuring when items are added.
        rc_content.setHasFixedSize(true);

        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext, this)));
        filmDetailAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));

        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {
        // a starts over at page 1 and sets load-complete back to false, so paging can resume after
        // showNoMoreData. b asks for the page after currentPage.
        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isRefresh) {
                super.a(isRefresh);
                currentPage = 1;
                mPresenter.getVideoList(id, currentPage);
                xf_content.setLoadComplete(false);
            }

            @Override
            public void b(boolean isLoadMore) {
                super.b(isLoadMore);
                currentPage = currentPage + 1;
                mPresenter.getVideoList(id, currentPage);
            }

        });

        // The item is cast to VideoList.ListBean, and its numeric videoid is sent as a string
        // together with the fixed source tag "Film/videoList".
        filmDetailAdapter.setOnItemClickListener(new FilmDetailVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                onVideoClick(position, (VideoList.ListBean) item);
            }

            public void onVideoClick(int position, VideoList.ListBean item) {
                mPresenter.getVideoPlay(String.valueOf(item.getVideoid()), "Film/videoList");
            }
        });

        iv_back.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        rl_title_root.setOnClickListener(this);
    }

    public void stopRefresh() {
        xf_content.d();
    }

    //更新id
    public void setId(String id) {
        this.id = id;
    }

    //刷新列表的
    public void refreshList(VideoList videoList) {
        filmDetailAdapter.setData(videoList.getList());
        xf_content.f();
    }

    //更多刷新的界面
    public void loadMoreList(VideoList videoList) {
        filmDetailAdapter.addData(videoList.getList());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    //显示没有更多数据
    public void showNoMoreData() {
        xf_content.setLoadComplete(true);
    }

    //开始播放
    @Override
    public void initSeeBackSuccess(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
        JCVideoPlayerStandard.a(ContextUtils.getContext(mContext, this), JCVideoPlayerStandard.class, videoPlay.getSoonUrl(), videoPlay.getTitle());
        JCVideoPlayerStandard.setOnShareClick(this);
    }

    /**
     * Back casts the context to an Activity and finishes it. The error panel and its image both
     * show loading and re-request currentPage. Tapping the title bar smooth-scrolls the list to
     * the first item.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((Activity) ContextUtils.getContext(mContext, this)).finish();
                break;
            case R.id.rl_error_root:
            case R.id.iv_error://点击刷新按钮
                showLoading();
                mPresenter.getVideoList(id, currentPage);
                break;
            case R.id.rl_title_root:
                if (rc_content != null) {
                    rc_content.smoothScrollToPosition(0);
                }
                break;
        }
    }


    //播放器分享按钮的回调，弹出分享对话框
    @Override
    public void a() {
        dialog = DialogUtils.createShareDialog(ContextUtils.getContext(mContext, this), this);
        dialog.show();
    }

    /**
     * Checks run in order: a missing VideoPlay gives a try-later warning, an empty share URL gives
     * a not-supported warning, and otherwise the URL, thumbnail, title and description are shared.
     */
    @Override
    public void shareToWeChat() {
        if (videoPlay == null) {
            ToastUtil.showWarning(R.string.retry_latter);
        } else if (StringUtils.isEmpty(videoPlay.getShareurl())) {
            ToastUtil.showWarning(R.string.dont_support_share);
        } else {
            ShareUtils.shareToWeChat(videoPlay.getShareurl(), videoPlay.getThumb(), videoPlay.getTitle(), videoPlay.getDes());
        }
    }

    /**
     * Uses the same checks and fields as shareToWeChat, but sends them to
     * ShareUtils.shareToMoments.
     */
    @Override
    public void shareToMoments() {
        if (videoPlay == null) {
            ToastUtil.showWarning(R.string.retry_latter);
        } else if (StringUtils.isEmpty(videoPlay.getShareurl())) {
            ToastUtil.showWarning(R.string.dont_support_share);
        } else {
            ShareUtils.shareToMoments(videoPlay.getShareurl(), videoPlay.getThumb(), videoPlay.getTitle(), videoPlay.getDes());
        }
    }

    /**
     * Only a missing VideoPlay is checked here. The share URL is copied as plain text through the
     * system clipboard service, followed by a success toast.
     */
    @Override
    public void copyShareLink() {
        if (videoPlay == null) {
            ToastUtil.showWarning(R.string.retry_latter);
        } else {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(videoPlay.getShareurl());
            ToastUtil.showSuccess(R.string.copy_success);
        }
    }

    /**
     * Uses the same checks as the other share methods and passes mContext, cast to an Activity, to
     * the system share helper.
     */
    @Override
    public void shareToSystem() {
        if (videoPlay == null) {
            ToastUtil.showWarning(R.string.retry_latter);
        } else if (StringUtils.isEmpty(videoPlay.getShareurl())) {
            ToastUtil.showWarning(R.string.dont_support_share);
        } else {
            ShareUtils.shareToSystem((Activity) mContext, videoPlay.getShareurl(), videoPlay.getThumb(), videoPlay.getTitle(), videoPlay.getDes());
        }
    }
}
