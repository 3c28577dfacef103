/*
 * Drives a movie detail screen that plays a film, lists its intro, cast, related items and top
 * comments, and handles commenting, sharing and casting to a TV. start() packs a content id, model
 * id and title into the intent; loadMovie() reads them back and asks MovieDetailPresenter for
 * data. The presenter answers through the callbacks: onVideoDetail resets the list and builds the
 * first sections, then asks for the play URL, which arrives in onVideoPlay. onRelates and onTopic
 * append more sections without clearing. The fields contentId, modelId, title, videoPlayDetail,
 * commentId and topicId form the shared state that reloads, retries, comment submission and
 * sharing all read.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.m1905.videolib.ZVideoManager;
import com.m1905.videolib.videoplayer.NormalPlayer;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.model.event_bean.ChangeVideoPlay;
import fenrelin.com.cctv6.ui.contract.RelatedVideoContract;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentEmptyAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentHeaderAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentMoreAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.IntroAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.RelateMovieAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.RelateNewsAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.RelateSeriesAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.StarRootAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.TitleAdapter;
import fenrelin.com.cctv6.ui.presenter.MovieDetailPresenter;
import fenrelin.com.cctv6.utils.a.HpplayCallbackListener;
import fenrelin.com.cctv6.utils.a.HpplayManager;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.BottomCommentView;
import fenrelin.com.cctv6.widget.MovieShareWindow;
import fenrelin.com.cctv6.widget.player.MoviePlayer;

/**
 * Serves as the presenter's view, the player's retry and share handler, and the receiver for
 * casting callbacks.
 */
public class MovieDetailActivity extends BaseMVPActivity
        implements View.OnClickListener, RelatedVideoContract.RelatedVideoCallback, HpplayCallbackListener, MoviePlayer.OnMediaActionListener {
    /**
     * Intent extra keys that start() writes and loadMovie() reads back, so the two must stay in
     * step.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_MODEL_ID = "extra_model_id";
    private static final String EXTRA_TITLE = "extra_title";
    /**
     * Holds the page's sections as child adapters; it is cleared on each load, and the sections
     * are added in display order.
     */
    private DelegateAdapter adapter;
    private ImageView ivError;
    private TextView tvErrorMsg;
    private ImageView iv_place_back;
    private RecyclerView recyclerView;
    /**
     * One pool passed to the nested adapters (cast and related movies), so their inner lists reuse
     * views instead of inflating new ones.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private View viewLoading;
    private View viewEmpty;
    private String contentId;
    private String modelId;
    /**
     * -1 means no comment topic id is known for the current content yet; comment submission
     * branches on this, and onId replaces it.
     */
    private long topicId = -1;
    private View viewError;
    /**
     * Taken from the loaded detail; it keys the full comment screen, topic creation and the "more"
     * row.
     */
    private String commentId;
    private BottomCommentView commentView;
    /**
     * Stays null until a detail arrives; retry and share use null to tell that nothing has loaded
     * yet.
     */
    private VideoPlayDetail videoPlayDetail;
    private Dialog shareDialog;
    private MoviePlayer mMoviePlayer;
    private String movieid;
    private String title;

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    /**
     * Entry point for other screens; a null or empty modelId loads only the detail, while a
     * non-empty one also loads related content.
     */
    public static void start(Context context, String contentid, String modelId, String title) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra(EXTRA_ID, contentid);
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Puts the screen in its loading state and empties the list before any request, so sections
     * from the previous movie never mix with new ones.
     */
    private void loadMovie() {
        showLoading();
        adapter.clear();
        recyclerView.scrollToPosition(0);
        // A new content item has its own topic, so the old topic id must not be reused for
        // comments.
        topicId = -1;
        contentId = getIntent().getStringExtra(EXTRA_ID);
        modelId = getIntent().getStringExtra(EXTRA_MODEL_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(contentId)) {
            finish();
        }
        // Chooses the request by modelId: for example extras ("123", null) call
        // loadFilmDetail("123"), while ("123", "2") call loadFilmDetailWithRelates.
        if (TextUtils.isEmpty(modelId)) {
            ((MovieDetailPresenter) mPresenter).loadFilmDetail(contentId);
        } else {
            ((MovieDetailPresenter) mPresenter).loadFilmDetailWithRelates(contentId, modelId);
        }
    }

    /**
     * Handles the activity being reused for another movie; the intent is first offered to the
     * Weibo share result handler, and only if it is not consumed does the screen switch movies.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!ShareHelper.handleWeiboResult(intent)) {//先处理微博，不行的话再加载视频
            // Stops the current playback and shows the thumbnail loader before the new data is
            // requested.
            if (mMoviePlayer != null) {
                mMoviePlayer.onCompletion();
                mMoviePlayer.showLoadingWithThumb();
            }
            // Clearing the detail makes a later player retry reload everything instead of
            // refetching the old movie's URL.
            videoPlayDetail = null;
            // Must come before loadMovie(), because loadMovie() reads its ids from getIntent().
            setIntent(intent);
            loadMovie();
            if (mMoviePlayer != null) {
                // Placed after loadMovie() because that call refreshes title from the new intent.
                mMoviePlayer.setLoadingText("即将播放:" + title);
            }
        }
    }

    protected MovieDetailPresenter createPresenter() {
        return new MovieDetailPresenter(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_movie_detail;
    }

    @Override
    public void findView() {
        // Sets up the casting manager and routes its connection and status events to this
        // activity's HpplayCallbackListener methods.
        HpplayManager.getInstance().init(this);
        HpplayManager.getInstance().setCallbackListener(this);
        mMoviePlayer = (MoviePlayer) findViewById(R.id.player);
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        iv_place_back = (ImageView) findViewById(R.id.iv_place_back);
        TextView tvRetry = (TextView) findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this);
        iv_place_back.setOnClickListener(this);
        viewEmpty = findViewById(R.id.rl_empty_root);
        TextView emptyView = (TextView) findViewById(R.id.tv_no_data_des);
        emptyView.setText("暂无数据");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //设置回收复用池
        viewPool = new RecyclerView.RecycledViewPool();
        // The per-type limits are set before the pool is attached, so they apply from the first
        // layout.
        initRecycledPool();
        recyclerView.setRecycledViewPool(viewPool);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        // The true flag lets child adapters keep their own view types instead of having them
        // remapped, so the type keys in initRecycledPool match the types the adapters report.
        adapter = new DelegateAdapter(manager, true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        commentView = (BottomCommentView) findViewById(R.id.view_comment);
        commentView.setOnCommentNumClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllCommentActivity.start(MovieDetailActivity.this, commentId);
            }
        });
        commentView.setOnCommentSendListener(new DialogUtil.CommentSubmitListener() {
            @Override
            public void onCommentSubmit(String content) {
                // Without a known topic, the presenter creates one from commentId and posts the
                // text with it; onId then stores the new id so later comments go straight to
                // submitComment.
                if (topicId == -1) {
                    ((MovieDetailPresenter) mPresenter).createCommentTopic(commentId, content);
                } else {
                    ((MovieDetailPresenter) mPresenter).submitComment(topicId, content);
                }
            }
        });
        mMoviePlayer.setOnRetryListener(new NormalPlayer.OnRetryListener() {
            @Override
            public void onRetryGetUrl() {
                // With no detail loaded, a full reload is needed; with one, only the play URL is
                // fetched again using the detail's sec token.
                if (videoPlayDetail == null) {
                    loadMovie();
                } else {
                    ((MovieDetailPresenter) mPresenter).loadFilmPlay(contentId, videoPlayDetail.getSec_token(), "cctv6film/detail");
                }
            }
        });
        mMoviePlayer.setOnMediaActionListener(this);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processLogic() {
        // The first load happens here; the loading text is set afterwards because loadMovie()
        // fills in title.
        loadMovie();
        if (mMoviePlayer != null) {
            mMoviePlayer.showLoadingWithThumb();
            mMoviePlayer.setLoadingText("即将播放:" + title);
        }
    }

    @Override
    public void onVideoPlay(VideoPlayBean play) {
        // Uses movieid stored in onVideoDetail, then posts a sticky ChangeVideoPlay so EventBus
        // subscribers that register later still receive the current movie id.
        mMoviePlayer.playMovie(play, title, movieid);
        EventBus.getDefault().postSticky(new ChangeVideoPlay(videoPlayDetail.getMovieid()));
    }

    @Override
    public void onVideoDetail(VideoPlayDetail detail) {
        // A null detail shows the empty panel and does not request a play URL.
        if (detail == null) {
            showEmpty();
        } else {
            videoPlayDetail = detail;
            commentId = videoPlayDetail.getCommentid();
            showContent();
            // Cleared again because a related-series tap reaches this point without going through
            // loadMovie(); the intro and a separator always come first.
            adapter.clear();
            adapter.addAdapter(new IntroAdapter(this, detail));
            adapter.addAdapter(new VLayoutLineAdapter(this));
            // The cast header, cast list and separator are added only when the star list exists
            // and is not empty.
            if (detail.getStar() != null && detail.getStar().size() > 0) {
                adapter.addAdapter(new TitleAdapter(this, "演职人员"));
                adapter.addAdapter(new StarRootAdapter(this, detail.getStar(), viewPool));
                adapter.addAdapter(new VLayoutLineAdapter(this));
            }
            adapter.notifyDataSetChanged();
            // Only the value 1 shows the comment bar or allows submitting; any other value hides
            // it or disables input.
            if (detail.getIs_comments_show() == 1) {
                commentView.setVisibility(View.VISIBLE);
            } else {
                commentView.setVisibility(View.GONE);
            }
            if (detail.getIs_comments_submit() == 1) {
                commentView.setAllowComment(true);
            } else {
                commentView.setAllowComment(false);
            }
            // Stored before the play request so onVideoPlay can hand it to the player.
            movieid = detail.getMovieid();
            ((MovieDetailPresenter) mPresenter).loadFilmPlay(contentId, detail.getSec_token(), "cctv6film/detail");
            // Gives the player's own share window the same title, text, URL and thumbnail that
            // share() uses.
            mMoviePlayer.setShareBean(new MovieShareWindow.ShareBean(videoPlayDetail.getTitle(),
                    videoPlayDetail.getContent(), videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb()));
        }
    }

    @Override
    public void onRelates(List<CCTV6FilmRelate> filmRelates) {
        // A null or empty list adds nothing, so the page keeps only the sections already built.
        if (filmRelates == null || filmRelates.size() == 0) {
            return;
        }
        for (final CCTV6FilmRelate filmRelate : filmRelates) {
            // Each style code maps to one section type: 413 adds a titled movie row and a
            // separator, 414 adds a series list, and 412 adds a news list. Any other style is
            // skipped.
            switch (filmRelate.getStyle()) {
                case 413:
                    adapter.addAdapter(new TitleAdapter(this, filmRelate.getSp_title()));
                    adapter.addAdapter(new RelateMovieAdapter(this, filmRelate, viewPool));
                    adapter.addAdapter(new VLayoutLineAdapter(this));
                    break;
                case 414:
                    RelateSeriesAdapter seriesAdapter = new RelateSeriesAdapter(this, filmRelate, contentId);
                    seriesAdapter.setOnItemClickListener(new RelateSeriesAdapter.SeriesItemClickListener() {
                        @Override
                        public void onSeriesItemClick(int position, CCTV6FilmRelate.ListBean dataBean) {
                            // The tap is ignored before a detail has loaded, and also when the
                            // tapped item's content id equals the current movie id, so the playing
                            // item is not restarted.
                            if (videoPlayDetail != null && !videoPlayDetail.getMovieid().equals(dataBean.getContentid())) {//如果不是当前播放的就播放
                                title = dataBean.getTitle();
                                // State is updated directly rather than through a new intent; the
                                // detail callback then rebuilds the list for the new content id.
                                topicId = -1;
                                modelId = String.valueOf(dataBean.getModelid());
                                contentId = dataBean.getContentid();
                                if (mMoviePlayer != null) {
                                    mMoviePlayer.onCompletion();
                                    mMoviePlayer.setLoadingText("即将播放:" + title);
                                    mMoviePlayer.showLoadingWithThumb();
                                }
                                ((MovieDetailPresenter) mPresenter).loadFilmDetailWithRelates(contentId, modelId);
                            }
                        }
                    });
                    adapter.addAdapter(seriesAdapter);
                    break;
                case 412:
                    RelateNewsAdapter newsAdapter = new RelateNewsAdapter(this, filmRelate);
                    newsAdapter.setOnItemClickListener(new RelateNewsAdapter.ItemClickListener() {
                        @Override
                        public void onRelatedItemClick(int position, CCTV6FilmRelate.ListBean news) {
                            // Items without a router URL do nothing when tapped.
                            if (!TextUtils.isEmpty(news.getUrl_router())) {
                                Routers.open(MovieDetailActivity.this, news.getUrl_router());
                            }
                        }
                    });
                    adapter.addAdapter(newsAdapter);
                    break;
            }
        }
    }

    @Override
    public void onTopic(TopicLoadResp data) {
        // A null response, null comments or an empty list all show the header plus an empty
        // placeholder, and the comment count on the bar is left unchanged.
        if (data == null || data.comments == null || data.comments.size() == 0) {
            //空数据
            adapter.addAdapter(new CommentHeaderAdapter(this));
            adapter.addAdapter(new CommentEmptyAdapter(this));
        } else {
            commentView.setCommentNum(data.cmt_sum);
            //取前三个显示
            List<Comment> comments = data.comments.subList(0, Math.min(3, data.comments.size()));
            adapter.addAdapter(new CommentHeaderAdapter(this));
            adapter.addAdapter(new CommentAdapter(this, comments, data.topic_id));
            // The "more" row opens the full list keyed by commentId, which onVideoDetail set
            // earlier.
            adapter.addAdapter(new CommentMoreAdapter(this, commentId, "查看更多影评"));
        }
    }

    @Override
    public void onError2(String msg) {
        // Replaces the list and loader with the error panel, and also puts the player into its
        // error state.
        viewError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        tvErrorMsg.setText(msg);
        ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        mMoviePlayer.reportPlayError();
        ToastUtils.noOpToast("error = " + msg);
    }

    @Override
    public void onMessage(String msg) {
        // Presenter messages are shown to the user and also mark playback as failed.
        ToastUtils.showShortToast(msg);
        mMoviePlayer.reportPlayError();
    }

    @Override
    public void onFlag(boolean result) {
        if (result) {
            // A successful submission is reported as pending review, not as posted.
            ToastUtils.showShortToast("评论成功，正在审核");
        } else {
            ToastUtils.showShortToast("评论失败，请稍后重试");
        }
    }

    @Override
    public void onId(long topicid) {
        // Set after a topic is created, so the next submission goes to submitComment instead of
        // creating a topic again.
        topicId = topicid;
    }

    @Override
    public void onClick(View v) {
        // Both the error image and the retry text rerun the full load.
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.tv_retry:
                loadMovie();
                break;
            case R.id.iv_place_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Each helper shows one state panel and hides the ones it competes with.
     */
    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void initRecycledPool() {
        // Caps how many views of each type the shared pool keeps; the last three keys equal the
        // style codes handled in onRelates.
        viewPool.setMaxRecycledViews(10011, 1);
        viewPool.setMaxRecycledViews(10012, 5);
        viewPool.setMaxRecycledViews(10013, 5);
        viewPool.setMaxRecycledViews(10014, 1);
        viewPool.setMaxRecycledViews(10005, 5);
        viewPool.setMaxRecycledViews(10015, 5);
        viewPool.setMaxRecycledViews(10017, 1);
        viewPool.setMaxRecycledViews(10018, 8);
        viewPool.setMaxRecycledViews(10019, 1);
        viewPool.setMaxRecycledViews(10020, 1);
        viewPool.setMaxRecycledViews(413, 1);
        viewPool.setMaxRecycledViews(412, 1);
        viewPool.setMaxRecycledViews(414, 1);
    }

    @Override
    protected void onPause() {
        // Pauses video when the screen leaves the foreground; onResume resumes it.
        super.onPause();
        if (mMoviePlayer != null) {
            mMoviePlayer.onVideoPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logDebug("BackgroundCallBack  MovieDetailActivity onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug("BackgroundCallBack  MovieDetailActivity onResume");
        if (mMoviePlayer != null) {
            mMoviePlayer.resumePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players managed by the video library when the screen is destroyed.
        ZVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only exits fullscreen; otherwise it closes the screen.
        if (mMoviePlayer != null && mMoviePlayer.isIfCurrentIsFullscreen()) {
            mMoviePlayer.doBackFromFull();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnected(int code) {
        ToastUtils.showShortToast("连接成功");
        if (mMoviePlayer != null) {
            HpplayManager.getInstance().playMedia(mMoviePlayer.getmUrl());
            mMoviePlayer.showLinkingTv();
            mMoviePlayer.setRepeatLinkVisibility(View.GONE);
            // The device name is shown only when the manager reports a current service.
            if (HpplayManager.getInstance().getCurrentServiceInfo() != null) {
                mMoviePlayer.setLinktvName(HpplayManager.getInstance().getCurrentServiceInfo().getName());
            }
        }
    }

    @Override
    public void onDisconnectError(String errorMessage) {
        ToastUtils.showShortToast(errorMessage);
    }

    @Override
    public void onDisconnected() {
        ToastUtils.showShortToast("连接断开");
        // Shows the reconnect control so the user can link again.
        mMoviePlayer.setRepeatLinkVisibility(View.VISIBLE);
    }

    @Override
    public void onStatusChanged(int status) {
        // Each known status code shows its matching toast, and any other value is ignored.
        switch (status) {
            case 40:
                ToastUtils.showShortToast("播放加载");
                break;
            case 41:
                ToastUtils.showShortToast("播放开始");
                break;
            case 42:
                ToastUtils.showShortToast("播放暂停");
                break;
            case 43:
                ToastUtils.showShortToast("播放完成");
                break;
            case 44:
                ToastUtils.showShortToast("播放停止");
                break;
            default:
                break;
        }

    }

    @Override
    public void onPlayError(String errorMessage) {
        ToastUtils.showShortToast(errorMessage);
    }

    @Override
    public void onSeekComplete(int position) {

    }

    @Override
    public void onShareClick() {
        share();
    }

    private void share() {
        // Sharing needs a loaded detail with a non-empty share URL; otherwise only a toast is
        // shown.
        if (videoPlayDetail == null || TextUtils.isEmpty(videoPlayDetail.getShareurl())) {
            ToastUtils.showShortToast("暂不支持分享哦~");
        } else {
            // The values are copied into finals when share() runs, and the dialog's listeners use
            // those copies even if the detail changes later.
            final String shareUrl = videoPlayDetail.getShareurl();
            final String shareThumb = videoPlayDetail.getShare_thumb();
            final String shareTitle = videoPlayDetail.getTitle();
            final String shareContent = videoPlayDetail.getContent();
            // Any dialog still showing is dismissed first so two share dialogs never stack.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = DialogUtil.createShareDialog(this, new DialogUtil.ShareListener() {
                @Override
                public void onWeixinParentClick() {
                    ShareHelper.shareWebpageToSession(shareUrl, shareThumb, shareTitle, shareContent);
                }

                @Override
                public void onWeixinTimeLineClick() {
                    ShareHelper.shareWebpageToTimeline(shareUrl, shareThumb, shareTitle, shareContent);
                }

                @Override
                public void onCopyClick() {
                    // Copies only the share URL to the clipboard, not the title or text.
                    ClipboardManager cmb = (ClipboardManager) MovieDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareUrl);
                    ToastUtils.showLongToast(R.string.copy_success);
                }

                @Override
                public void onWeiBoClick() {
                    ShareHelper.shareToWeibo(MovieDetailActivity.this, shareUrl, shareThumb, shareTitle, shareContent);
                }
            });
            shareDialog.show();
        }
    }
}
