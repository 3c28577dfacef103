/*
 * Shows one news article as a RecyclerView in which the first header is a web view of the article
 * body, an optional second header lists related items, and the list data is paged comments, with a
 * bottom bar for praise and commenting. start passes the title and content id as extras.
 * processLogic asks the presenter for the detail, and onDetailLoaded then rebuilds the headers and
 * footer and requests related items, the first comment page and the vote data. The head view's
 * expand callback switches a fullscreen mode that stops list scrolling and hides the bars.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseThemeActivity;
import fenrelin.com.cctv6.model.bean.NewsRelateBean;
import fenrelin.com.cctv6.model.bean.VoteEventBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.ui.contract.ArticleCommentContract;
import fenrelin.com.cctv6.ui.adapters.NewsWebAdapter;
import fenrelin.com.cctv6.ui.presenter.NewsWebPresenter;
import fenrelin.com.cctv6.ui.views.NewsWebHeadView;
import fenrelin.com.cctv6.ui.views.NewsWebMoreHeadView;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.AppStateUtils;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.NetworkUtils;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.BottomPraiseCommentView;
import fenrelin.com.cctv6.widget.ClickImageView;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives presenter results through the ArticleCommentCallback methods, comment text from the
 * bottom bar through onCommentSubmit, and share choices from the share dialog through the
 * onWeixin, onCopy and onWeiBo handlers.
 */
public class NewsWebActivity extends BaseThemeActivity
        implements ArticleCommentContract.ArticleCommentCallback,
        DialogUtil.CommentSubmitListener, DialogUtil.ShareListener {


    private Toolbar mtoolBar;
    private TextView tvTitle;
    private ClickImageView civBack;
    private ClickImageView civShare;
    private Dialog dialog;
    private String title;
    private String contentId;
    private RecyclerView mRecycler;
    private BottomPraiseCommentView bpcContent;
    private NewsWebHeadView newsWebHeadView;
    private NewsWebMoreHeadView newsWebMoreHeadView;
    private NewsWebAdapter newsWebAdapter;
    /**
     * Null until onDetailLoaded runs; the share, copy and comment-screen handlers check it before
     * reading fields.
     */
    private NewsDetail newsWebBean;
    /**
     * Parsed from the detail's comment id string; used both to page comments and to submit new
     * ones, and it stays 0 until a detail arrives.
     */
    private long commentid;
    private View footView;
    /**
     * Next comment page to request. It is reset to 1 with every detail load and advanced only
     * while more comments remain.
     */
    private int curPage = 1;
    /**
     * Keyed by adapter position including headers; a value of 1 marks a comment liked in this
     * screen. The same map is handed to the adapter so it can draw the liked state.
     */
    private SparseArray<Integer> votePositions;
    /**
     * Gates load-more requests so no comment page is fetched for articles whose comments are
     * hidden.
     */
    private boolean canShowComment = false;
    private View rl_loading_root, rl_error_root;
    private ImageView iv_error;
    private TextView tv_retry;
    /**
     * Read by the layout manager's canScrollVertically, so it takes effect on the next scroll
     * attempt without rebuilding the list.
     */
    private boolean fullscreen = false;
    private String nowPlayVideoId = "";
    private static final String OPEN_TITLE = "open_title";
    private static final String OPEN_CONTENT_ID = "open_content_id";
    private View lineCommentBottom;

    public static void start(Context context,String title,String contentId){
        startWithFlags(context,title,contentId,false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example an
     * application or service context.
     */
    public static void startWithFlags(Context context, String title, String contentId, boolean isNewTask){
        Intent intent = new Intent(context,NewsWebActivity.class)
                .putExtra(OPEN_TITLE,title)
                .putExtra(OPEN_CONTENT_ID,contentId);
        if (isNewTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates to the protected createPresenter; elsewhere mPresenter is cast to
     * NewsWebPresenter, so any override must still return that type.
     */
    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    protected NewsWebPresenter createPresenter() {
        return new NewsWebPresenter(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_news_web;
    }

    @Override
    public void findView() {
        mtoolBar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        civBack = (ClickImageView) findViewById(R.id.iv_left);
        civShare = (ClickImageView) findViewById(R.id.iv_right);
        mRecycler = (RecyclerView) findViewById(R.id.rc_news_web_content);
        bpcContent = (BottomPraiseCommentView) findViewById(R.id.bpc_content);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        lineCommentBottom = findViewById(R.id.line_news_comment_bottom);
    }

    @Override
    public void initDatas() {
        votePositions = new SparseArray<>();
        // Both extras are null if the activity was started without start or startWithFlags.
        title = getIntent().getStringExtra(OPEN_TITLE);
        contentId = getIntent().getStringExtra(OPEN_CONTENT_ID);
    }

    @Override
    public void initView() {
        civBack.setVisibility(View.VISIBLE);
        civShare.setVisibility(View.VISIBLE);
        newsWebAdapter = new NewsWebAdapter(this);
        newsWebHeadView = new NewsWebHeadView(this);
        newsWebMoreHeadView = new NewsWebMoreHeadView(this);

        civBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
        civShare.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        // The anonymous manager blocks vertical scrolling while fullscreen is true, which keeps
        // the expanded head view fixed at the top.
        mRecycler.setLayoutManager(new WrapContentLinearLayoutManager(NewsWebActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return !fullscreen;
            }
        });
        mRecycler.setFocusable(false);
        newsWebAdapter.bindToRecyclerView(mRecycler);

        // Placeholder shown when there are no comments. It is inflated without a parent, added as
        // a footer when comments are shown, and removed when the first page reports a nonzero
        // total.
        footView = LayoutInflater.from(this).inflate(R.layout.view_hot_comment_comment_empty, null);
    }

    @Override
    public void initListener() {
        //评论提交信息监听
        bpcContent.setOnCommentSendListener(this);
        newsWebAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an index into the adapter data. The cast requires every data item to
                // be a Comment.
                Comment comment = (Comment) newsWebAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_mvideo_comment_vote://投票
                        // When ensureLogin returns false, nothing else happens for this tap.
                        if (CyanLoginUtil.ensureLogin(NewsWebActivity.this, "点赞出现问题，请重试")) {
                            // The key adds the header offset, matching the key written in
                            // onCommentAction; a null lookup means this row has not been liked
                            // yet.
                            if (votePositions.get(newsWebAdapter.getPositionWithHeader(position)) == null) {
                                ((NewsWebPresenter) mPresenter).performCommentAction(comment.comment_id, CyanSdk.CommentActionType.DING, view, position);
                            } else {
                                ToastUtils.showShortToast("您已点过赞");
                            }
                        }
                        break;
                }
            }
        });
        civBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        civShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap with this activity as its ShareListener, so
                // the chosen target calls back into the share handlers below.
                dialog = DialogUtil.createShareDialog(NewsWebActivity.this,
                        NewsWebActivity.this);
                dialog.show();
            }
        });


        newsWebHeadView.setNewsWebHeadListener(new NewsWebHeadView.NewsWebHeadListener() {
            @Override
            public void onPageTitle(String title) {
            }

            // The clicked URL goes through onException with type 3, which shows the error panel
            // with the URL as its message when the network is connected.
            @Override
            public void onUrlClicked(String url) {
                onException(new Exception(url), 3);

            }

            @Override
            public void onMoreVisibilityChanged(boolean isExpanded) {
                //全屏切换
                setFullscreen(isExpanded);
            }
        });

        // Requests the page held in curPage; onCommentsLoaded advances it or ends loading.
        newsWebAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (canShowComment && mPresenter != null) {
                    ((NewsWebPresenter) mPresenter).loadCommentPage(commentid, curPage);//get comments
                }
            }
        }, mRecycler);
        // Tapping the error panel retries: the loading view replaces the error view, the detail is
        // fetched again, and curPage goes back to 1 so comments restart from the first page.
        rl_error_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (mPresenter != null) {
                    ((NewsWebPresenter) mPresenter).loadNewsDetail(contentId);
                    curPage = 1;
                }
            }
        });

        bpcContent.setOnPraiseCommentClick(new BottomPraiseCommentView.PraiseCommentListener() {
            @Override
            public void onPraiseClick(View view) {

                if (mPresenter != null) {
                    ((NewsWebPresenter) mPresenter).toggleVote(contentId);
                }
            }

            @Override
            public void onCommentClick(View view) {

                // Ignored until a detail has loaded, because every argument comes from the detail.
                if (newsWebBean != null) {
                    NewsCommentActivity.start(NewsWebActivity.this
                            , newsWebBean.getContentid()
                            , newsWebBean.getTitle()
                            , newsWebBean.getThumb()
                            , newsWebBean.getCommentid()
                            , newsWebBean.getIs_comments_show()
                            , newsWebBean.getIs_comments_submit()
                    );
                }
            }
        });

    }

    /**
     * curPage is reset after the request is issued, but the first comment request only happens in
     * onDetailLoaded, so it still sees page 1.
     */
    @Override
    public void processLogic() {
        if (mPresenter != null) {
            ((NewsWebPresenter) mPresenter).loadNewsDetail(contentId);
            curPage = 1;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is forwarded the activity's resume and pause so it can resume and pause its
        // own processing. The null check covers the time before the head view has created it.
        if (newsWebHeadView.getWebView() != null) {
            newsWebHeadView.getWebView().onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsWebHeadView.getWebView() != null) {
            newsWebHeadView.getWebView().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the head view's WebView when the screen is destroyed.
        if (newsWebHeadView != null) {
            newsWebHeadView.releaseWebView();
        }

    }

    @Override
    protected int getTopViewId() {
        return R.id.toolbar;
    }

    private void resetState() {


    }

    @Override
    public void onResult(String content, int type) {
    }

    @Override
    public void onComplete() {
        resetState();
    }

    @Override
    public void onDetailLoaded(NewsDetail newsWebBean) {

        // Clearing first lets a retry call this again without stacking duplicate headers, footers
        // or comments.
        removeAllViewsFromParents();
        if (mPresenter != null) {
            ((NewsWebPresenter) mPresenter).loadNewsRelate(contentId);
        }
        this.newsWebBean = newsWebBean;

        tvTitle.setText(newsWebBean.getShow_title());
        mRecycler.setVisibility(View.VISIBLE);
        //如果有新闻评论存在，设置可评论
        commentid = Long.parseLong(newsWebBean.getCommentid());
        // Both flags are ints where 1 enables the feature and any other value disables it.
        canShowComment = newsWebBean.getIs_comments_show() == 1;
        bpcContent.setAllowComment(newsWebBean.getIs_comments_submit() == 1);
        if (canShowComment && mPresenter != null) {
            // The empty placeholder goes in before the first page arrives, and onCommentsLoaded
            // removes it if the total is above zero.
            newsWebAdapter.addFooterView(footView);
            Logger.logDebug(commentid + "");
            ((NewsWebPresenter) mPresenter).loadCommentPage(commentid, curPage);
        }
        bpcContent.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system decorations, so the navigation bar height is subtracted: for
        // example, 2340 real pixels minus a 126 pixel bar gives 2214 for the head view.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int height = metrics.heightPixels;
        newsWebHeadView.setDatasWithHeight(this.newsWebBean, height - ImmersionBar.getNavigationBarHeight(this));//设置新闻头部的内容
        // Added as the first header; onRelateLoaded inserts the related block at index 1, directly
        // after it.
        newsWebAdapter.addHeaderView(newsWebHeadView);


        // Vote data for the article is requested only after the head and bottom bar are in place.
        if (mPresenter != null) {
            ((NewsWebPresenter) mPresenter).loadUserVote(contentId);
            ((NewsWebPresenter) mPresenter).loadVoteState(contentId);
        }
    }


    /**
     * Each view is removed from whatever parent still holds it, because a view that has a parent
     * cannot be added to another. removeAllViews clears every child of that parent, not only this
     * view. The adapter's data, headers and footers are then emptied.
     */
    private void removeAllViewsFromParents() {
        if (newsWebHeadView != null
                && newsWebHeadView.getParent() != null
                && ((ViewGroup) newsWebHeadView.getParent()).getChildCount() != 0) {
            ((ViewGroup) newsWebHeadView.getParent()).removeAllViews();
        }
        if (newsWebMoreHeadView != null
                && newsWebMoreHeadView.getParent() != null
                && ((ViewGroup) newsWebMoreHeadView.getParent()).getChildCount() != 0) {
            ((ViewGroup) newsWebMoreHeadView.getParent()).removeAllViews();
        }

        if (footView != null
                && footView.getParent() != null
                && ((ViewGroup) footView.getParent()).getChildCount() != 0) {
            ((ViewGroup) footView.getParent()).removeAllViews();
        }

        if (newsWebAdapter != null) {
            newsWebAdapter.clearData();
            if (newsWebAdapter.getHeaderLayoutCount() != 0) {
                newsWebAdapter.removeAllHeaderView();
            }
            if (newsWebAdapter.getFooterLayoutCount() > 0) {
                newsWebAdapter.removeAllFooterView();
            }
        }
    }

    @Override
    public void onEmpty() {
        showLoading();
    }

    @Override
    public void onRefresh() {
        showContent();
    }


    @Override
    public void onRelateLoaded(NewsRelateBean relateBean) {
        // Nothing is added when the list is null or empty, so the header block exists only with
        // related items.
        if (relateBean.getList() != null && relateBean.getList().size() != 0) {
            newsWebMoreHeadView.setDatas(relateBean);
            newsWebAdapter.addHeaderView(newsWebMoreHeadView, 1);//设置正文下边相关部分
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCommentsLoaded(TopicCommentsResp comments) {
        // Only the first page removes the empty placeholder and sets the total shown in the bar.
        // With a total of 0 the placeholder stays.
        if (curPage == 1 && comments.cmt_sum > 0) {
            newsWebAdapter.removeFooterView(footView);
            bpcContent.setCommentNum(comments.cmt_sum);
        }
        newsWebAdapter.loadMoreComplete();
        newsWebAdapter.addData(comments.comments);
        // Loading ends once the adapter holds at least cmt_sum items. For example, with a total of
        // 25 and 10 per page, the sizes go 10, 20, 25: curPage goes to 2, then 3, then
        // loadMoreEnd. A total of 0 ends loading at once.
        if (newsWebAdapter.getData().size() >= comments.cmt_sum) {
            newsWebAdapter.loadMoreEnd();
        } else {
            curPage++;
        }

    }

    @Override
    public void onSubmitted(SubmitResp submitResp) {
        // A null response counts as a failure; a non-null one means the comment was accepted and
        // is awaiting review.
        if (submitResp != null) {
            ToastUtils.showShortToast("评论成功,正在审核");
        } else {
            ToastUtils.showShortToast("服务器繁忙，请稍候再试");
        }

    }

    @Override
    public void onCommentAction(CommentActionResp commentActionResp, View view, int position) {
        //点赞成功与否
        if (commentActionResp != null) {
            // The key uses the same header offset as the child-click check, so a second tap on
            // this row shows "already liked".
            votePositions.put(newsWebAdapter.getPositionWithHeader(position), 1);
            newsWebAdapter.setVotePositions(votePositions);
            // The "like" payload refreshes only this row for a partial update instead of rebinding
            // everything.
            newsWebAdapter.notifyItemChanged(newsWebAdapter.getPositionWithHeader(position), "like");
            ToastUtils.showShortToast("点赞成功");
        } else {
            ToastUtils.showShortToast("服务器繁忙，请稍候再试");
        }

    }


    @Override
    public void onException(Exception e, int type) {

        // Type codes: 0 ends comment loading, 1 shows the error text of a CyanException, 4 and 5
        // show the exception message, and 3 shows the full-page error panel. Any other type is
        // ignored.
        switch (type) {
            case 0://无更多数据
                newsWebAdapter.loadMoreEnd();
                break;
            case 1:
                // Type 1 requires the exception to be a CyanException, because of the cast.
                ToastUtils.showShortToast(((CyanException) e).error_msg);
                break;
            case 4:
                ToastUtils.showShortToast(e.getMessage());
                break;
            case 5:
                ToastUtils.showShortToast(e.getMessage());
                break;

            case 3:
                rl_error_root.setVisibility(View.VISIBLE);
                rl_loading_root.setVisibility(View.GONE);
                // When connected, the exception message is shown; otherwise a fixed no-network
                // text is shown.
                if (NetworkUtils.isNetworkConnected()) {
                    showErrorMessage(e.getMessage());
                } else {
                    showNetworkError();
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onMessage(String message) {
        //设置点赞数量
        bpcContent.setPraiseNum(message);
    }

    @Override
    public void onWarning(String msg) {
        //设置点赞状体是否按下
        bpcContent.setIsPraise(msg.equals("1"));
    }

    @Override
    public void onPair(String praiseName, String status) {
        //点赞，取消
        bpcContent.setPraiseSuccess(status);//设置界面点赞成功
        //发布点赞消息供其他界面相关点赞使用
        EventBus.getDefault().post(new VoteEventBean(praiseName, status,bpcContent.getPraiseNum()+"", getClass().getSimpleName()));


    }


    @Override
    public void onBackPressed() {
            // While isAppRunning is true, MainActivity is started before this screen finishes. The
            // back icon goes through this same path.
            if(AppStateUtils.isAppRunning()){
                Intent intent = new Intent(NewsWebActivity.this,MainActivity.class);
                startActivity(intent);
            }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCommentSubmit(String content) {
        // Before a detail loads, commentid is still 0 and the comment is sent with that id.
        if (mPresenter != null)
            ((NewsWebPresenter) mPresenter).submitComment(commentid, content);
    }


    public void showLoading() {
        Logger.logDebug("showLoading");
        rl_error_root.setVisibility(View.GONE);
        bpcContent.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }


    public void showContent() {
        Logger.logDebug("showContent");
        rl_loading_root.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        bpcContent.setVisibility(View.VISIBLE);
    }

    /**
     * Sets only the panel text and image and hides the bottom bar; the caller makes the error
     * panel visible.
     */
    private void showNetworkError() {
        tv_retry.setText("无法连接网络,请检查后刷新");
        bpcContent.setVisibility(View.GONE);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    private void showErrorMessage(String message) {
        tv_retry.setText(message);
        bpcContent.setVisibility(View.GONE);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void onWeixinParentClick() {
        if (newsWebBean == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                ToastUtils.showShortToast(R.string.install_weixin);
            } else {
                // Text falls back in order: content, then description when content is null, then
                // the title when the result is empty. For example, null content and an empty
                // description share the title.
                String text = newsWebBean.getContent() == null ? newsWebBean.getDes() : newsWebBean.getContent();
                text = StringUtils.isEmpty(text) ? newsWebBean.getTitle() : text;
                ShareHelper.shareWebpageToSession(newsWebBean.getShareurl(), newsWebBean.getShare_thumb(), newsWebBean.getTitle(), text);
            }
        }
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (newsWebBean == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            if (!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())) {
                // Same fallback as the session share, but posted to the timeline.
                ToastUtils.showShortToast(R.string.install_weixin);
            } else {
                String text = newsWebBean.getContent() == null ? newsWebBean.getDes() : newsWebBean.getContent();
                text = StringUtils.isEmpty(text) ? newsWebBean.getTitle() : text;
                ShareHelper.shareWebpageToTimeline(newsWebBean.getShareurl(), newsWebBean.getShare_thumb(), newsWebBean.getTitle(), text);
            }
        }
    }

    @Override
    public void onCopyClick() {

        if (newsWebBean == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            // Uses the older android.text.ClipboardManager; only the share URL is copied.
            ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cbm.setText(newsWebBean.getShareurl());

            ToastUtils.showLongToast(R.string.copy_success);
        }

    }

    @Override
    public void onWeiBoClick() {

        if (newsWebBean == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            // Unlike the Weixin paths there is no install check; this activity is passed so the
            // share can start from it.
            String text = newsWebBean.getContent() == null ? newsWebBean.getDes() : newsWebBean.getContent();
            text = StringUtils.isEmpty(text) ? newsWebBean.getTitle() : text;
            ShareHelper.shareToWeibo(this, newsWebBean.getShareurl(), newsWebBean.getShare_thumb(), newsWebBean.getTitle(), text);

        }

    }

    private void setFullscreen(boolean expanded) {
        fullscreen = expanded;
        newsWebHeadView.setExpanded(expanded);
        // Expanding scrolls to the top so the head view fills the screen, hides the toolbar,
        // bottom bar and divider, and sets the status bar alpha to 1. Collapsing restores those
        // views and sets the alpha back to 0. The null guard applies only to the scroll call.
        if (expanded) {
            if (newsWebAdapter != null && mRecycler != null)
            mRecycler.scrollToPosition(0);
            mtoolBar.setVisibility(View.GONE);
            bpcContent.setVisibility(View.GONE);
            lineCommentBottom.setVisibility(View.GONE);
            ImmersionBar.with(this).statusBarAlpha(1).init();
        } else {
            mtoolBar.setVisibility(View.VISIBLE);
            bpcContent.setVisibility(View.VISIBLE);
            lineCommentBottom.setVisibility(View.VISIBLE);
            //还原statusBar设置
            ImmersionBar.with(this).statusBarAlpha(0).init();
        }
    }
}
