/*
 * Shows one video item: it hands the item's stream address to a header player, fills the header
 * with the title, description and source, shows a comment count, accepts comments and shares, and
 * pages through related items below. launch packs a VideoDetail into a nested bundle that initData
 * unpacks, and onCreate then builds views, fills them and wires listeners in that order, because
 * each step uses views and fields set by the one before. Related items page through
 * loadRelatedNews, which shares currentPage and totalPage with the refresh listener. Comment data
 * from two separate CyanSdk requests lands in topicCountResp and topicLoadResp, and the message
 * button and comment submission refuse with a toast until those fields are set. Tapping a related
 * item sends it to openByType, which picks a screen by its model id while a loading dialog is
 * shown.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import c.i;

import com.andview.refreshview.XRefreshView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.e;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.image.ImageLoader;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.VideoDetailPresenter;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.utils.DialogUtils;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.ShareUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.WeChatUtils;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.live.Live;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionEngine;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.adapters.FilmDetailAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class VideoDetailActivity extends BaseActivity<VideoDetailPresenter> implements View.OnClickListener, TxVideoPlayerController.a_2, DialogUtils.CommentSubmitListener, DialogUtils.ShareDialogListener {

    /**
     * Key of the outer bundle in the intent extras, while DETAIL and REFER are keys inside that
     * bundle; launch and handleVideoDetail in openByType must both nest the item under
     * DETAIL_BUNDLE for initData to find it.
     */
    private static String DETAIL_BUNDLE = "detail_bundle";
    private static String DETAIL = "detail";
    private static String REFER = "refer";
    private RecyclerView rc_content;
    private XRefreshView xf_content;
    private FilmDetailAdapter filmDetailAdapter;
    NiceVideoPlayer niceVideoPlayer;
    TxVideoPlayerController playerController;
    private View ll_root_comment;
    private EditText et_write_comment;
    // 评论获取回来的数据集合
    private TopicLoadResp topicLoadResp = null;
    /**
     * Stays null unless getCommentCount succeeds; together with topicLoadResp it gates the
     * ll_message click, so without a count the comment list does not open.
     */
    private TopicCountResp topicCountResp = null;
    private View ll_message;
    private ImageView iv_message;
    private TextView tv_count;
    private View ll_video_copyfrom_root;
    private ImageView iv_video_copyfrom;
    private TextView tv_video_copyfrom;
    /**
     * Item this screen shows, read from the intent in initData; the refresh callbacks, onClick,
     * the share callbacks and submitComment2 all read it.
     */
    private VideoDetail videoDetail;
    private TextView tv_title;
    private TextView tv_desc;
    private ImageView iv_share;
    private ImageView iv_back;
    private ImageView iv_placeholder;
    // 底部评论栏分享
    private ImageView iv_comment_share;
    /**
     * Holds either the comment dialog created in onClick or the loading dialog created in
     * openByType, whichever was assigned last; openByType's branches dismiss it through this
     * field.
     */
    private Dialog dialog;
    private TextView tv_video_title;
    private View headView = null;
    private ImageView iv_logo;
    // 分享的dialog
    private Dialog shareDialog = null;
    /**
     * totalPage is replaced by each related-news response and currentPage is the page last asked
     * for; loadRelatedNews compares them to skip requests past the end. Both start at 1, so the
     * first request from initData goes out because 1 < 1 is false.
     */
    private int totalPage = 1;
    private int currentPage = 1;

    /**
     * The item and refer string go into an inner bundle under DETAIL_BUNDLE; initData reads the
     * title from the item at once, so a null item fails there.
     */
    public static void launch(Context context, VideoDetail item, String refer) {

        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DETAIL, item);
        bundle.putString(REFER, refer);
        intent.putExtra(DETAIL_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail_view);
        // initView must come first because initData writes into the header views it finds, and
        // initListeners last because it uses playerController from initPlayer and its refresh
        // callbacks read videoDetail set in initData.
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        filmDetailAdapter = new FilmDetailAdapter(this);
        ll_root_comment = findViewById(R.id.ll_root_comment);
        et_write_comment = (EditText) findViewById(R.id.et_write_comment);
        iv_comment_share = (ImageView) findViewById(R.id.iv_comment_share);
        ll_message = findViewById(R.id.ll_message);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        tv_count = (TextView) findViewById(R.id.tv_count);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_logo.setVisibility(View.VISIBLE);
        // The header layout is inflated through the adapter against rc_content, so its views, the
        // player included, are looked up on headView below.
        headView = filmDetailAdapter.setHeaderView(R.layout.activity_videodetail_view_header, rc_content);
        // Must follow header inflation because the player view lives in the header; it also
        // creates playerController, which initListeners and handlePlay need.
        initPlayer(headView);
        tv_video_title = (TextView) headView.findViewById(R.id.tv_video_title);
        iv_video_copyfrom = (ImageView) headView.findViewById(R.id.iv_video_copyfrom);
        tv_video_copyfrom = (TextView) headView.findViewById(R.id.tv_video_copyfrom);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
        iv_placeholder = (ImageView) headView.findViewById(R.id.iv_placeholder);
        ll_video_copyfrom_root = headView.findViewById(R.id.ll_video_copyfrom_root);
        // 上拉加载，下拉刷新
        xf_content.f(true);
        xf_content.setAutoLoadMore(true);
        rc_content.setLayoutManager(new LinearLayoutManager(this));
        rc_content.setAdapter(filmDetailAdapter);
        rc_content.setHasFixedSize(true);
        xf_content.setCustomHeaderView(new XRefreshView_Header(this));
        filmDetailAdapter.setCustomLoadMoreView(new XRefreshView_Footer(this));

        xf_content.setMoveForHorizontal(true);
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When ShareUtils recognises the new intent as a share result, e.a().c() is called; any
        // other intent is only logged.
        if (ShareUtils.handleShareIntent(intent)) {
            e.a().c();
        } else {
            Logger.log("回掉了 ");
        }

    }

    private void initListeners() {
        iv_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et_write_comment.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        iv_comment_share.setOnClickListener(this);
        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isSilence) {
                super.a(isSilence);
                // Resetting to 1 makes loadRelatedNews replace the list through showRelatedNews
                // instead of appending.
                currentPage = 1;
                loadRelatedNews(videoDetail.getContentid(), currentPage);
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
                // currentPage advances before the request; past totalPage no request is sent and
                // loading is marked complete, and a failed request rolls it back. Example:
                // totalPage 3 and currentPage 3, b sets 4, 3 < 4 so nothing is requested.
                currentPage += 1;
                loadRelatedNews(videoDetail.getContentid(), currentPage);
            }
        });
        filmDetailAdapter.setOnItemClickListener(new FilmDetailAdapter.FilmDetailItemClickListener() {
            @Override
            public void onItemClick(int position, Object bean) {
                // The cast assumes the adapter reports RelateNews.ListBean items.
                openRelated(position, (RelateNews.ListBean) bean);
            }

            /**
             * 打开相关内容
             */
            public void openRelated(int position, RelateNews.ListBean bean) {
                // newsid becomes text because openByType takes the id as a string for every
                // branch.
                openByType(bean.getModelid(), String.valueOf(bean.getNewsid()));
            }
        });
        // Registers this activity as the controller's TxVideoPlayerController.a_2 listener,
        // implemented by a() at the bottom.
        playerController.setBarEventListener(this);

    }

    private void initData() {
        // The item sits one level down: the DETAIL_BUNDLE extra holds a bundle whose DETAIL entry
        // is the parcelable, matching what launch writes. If the extra is missing, getBundleExtra
        // gives null and this line throws.
        videoDetail = (VideoDetail) getIntent().getBundleExtra(DETAIL_BUNDLE).getParcelable(DETAIL);
        tv_title.setText(videoDetail.getTitle());
        tv_video_title.setText(videoDetail.getTitle());

        // A blank description hides tv_desc; otherwise its text is set and its visibility is left
        // unchanged.
        if (StringUtils.isEmpty(videoDetail.getDes())) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(videoDetail.getDes());
        }

        // The source row appears only when copyfrom is non-empty; its text joins source and input
        // time with two spaces, so source "X" and time "Y" give "X  Y". The logo shows only when a
        // logo address exists, with grey passed for both placeholder arguments.
        if (StringUtils.isEmpty(videoDetail.getCopyfrom())) {
            ll_video_copyfrom_root.setVisibility(View.GONE);
        } else {
            ll_video_copyfrom_root.setVisibility(View.VISIBLE);
            tv_video_copyfrom.setText(videoDetail.getCopyfrom() + "  " + videoDetail.getInputtime());
            if (!StringUtils.isEmpty(videoDetail.getCopyfrom_logo())) {
                iv_video_copyfrom.setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholder(this, videoDetail.getCopyfrom_logo(), iv_video_copyfrom, R.color.grey, R.color.grey);
            } else {
                iv_video_copyfrom.setVisibility(View.GONE);
            }
        }

        // Only is_comments_show equal to 1 shows the bottom comment bar; any other value, 0
        // included, hides it.
        if (videoDetail.getIs_comments_show() == 1) {
            ll_root_comment.setVisibility(View.VISIBLE);
        } else {
            ll_root_comment.setVisibility(View.GONE);
        }

        Logger.log(videoDetail.getTitle() + "   contntid  " + videoDetail.getContentid());
        // currentPage is still 1 here, so the response fills the list through showRelatedNews
        // rather than appending.
        loadRelatedNews(videoDetail.getContentid(), currentPage);
        loadVideoPlay();

        iv_placeholder.setVisibility(View.GONE);
    }

    private void loadVideoPlay() {
        // Comment loading starts here; the Cyan topic is keyed by the item's commentid as text
        // together with its url.
        loadComments(String.valueOf(videoDetail.getCommentid()), videoDetail.getUrl());
        // The play request takes the content id and the fixed tag "Pos/news", as do the news,
        // video and picture requests in openByType.
        DataManager.videoPlay(videoDetail.getContentid(), "Pos/news")
                .b(c.g.a_2.b())
                .a(c.a.b.a_2.a())
                .a(new ExceptionHandler())
                .b(new i() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object data) {
                        handlePlay((VideoPlay) data);
                    }

                    /**
                     * 处理播放信息
                     */
                    public void handlePlay(VideoPlay play) {
                        // The thumbnail goes into the view the controller returns from h(), the
                        // title onto the controller, and the address from getSoonUrl into the
                        // player.
                        ImageLoader.load(VideoDetailActivity.this, play.getThumb(), playerController.h());
                        playerController.setTitle(play.getTitle());

                        niceVideoPlayer.a(play.getSoonUrl(), null,"");

                        playerController.a(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
            // Both share icons open the same dialog; passing this as its listener routes the
            // user's choice back to the ShareDialogListener methods below.
            case R.id.iv_comment_share: {
                shareDialog = DialogUtils.createShareDialog(this, this);
                shareDialog.show();
                break;
            }
            case R.id.et_write_comment: {
                // Commenting needs a Cyan access token; without one only a toast is shown. The
                // dialog's CommentSubmitListener method here is submitComment2.
                if (CyanSdk.getInstance(this).getAccessToken() == null) {
                    ToastUtil.show(R.string.login_first);
                } else {
                    dialog = DialogUtils.createCommentDialog(this, this);
                    dialog.show();
                }
                break;
            }
            case R.id.ll_message: {
                // Both comment responses must have arrived: the list screen needs topic_id from
                // loadTopic and count from getCommentCount.
                if (topicLoadResp == null || topicCountResp == null) {
                    ToastUtil.show(R.string.retry_latter);
                    return;
                }
                String title = videoDetail.getTitle();
                String description = videoDetail.getDes();
                String inputtime = videoDetail.getCopyfrom();
                String copyright = videoDetail.getInputtime();
                CommentListActivity.launch(VideoDetailActivity.this, topicLoadResp.topic_id, title, description, inputtime, copyright, topicCountResp.count,
                        videoDetail.getShareurl(), videoDetail.getThumb(), videoDetail.getShare_thumb());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 分享到微信
     */
    @Override
    public void shareToWeChat() {
        if (videoDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            // WeChat must be installed before the share call; the share uses the item's share url,
            // share thumbnail, title and description.
            if (!WeChatUtils.isWeChatInstalled(BaseApp.getContext())) {
                ToastUtil.show(R.string.install_weixin);
            } else {
                ShareUtils.shareToWeChat(videoDetail.getShareurl(), videoDetail.getShare_thumb(), videoDetail.getTitle(), videoDetail.getDes());
            }
        }
    }

    /**
     * 分享到朋友圈
     */
    @Override
    public void shareToWeChatMoments() {
        if (videoDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            if (!WeChatUtils.isWeChatInstalled(BaseApp.getContext())) {
                ToastUtil.show(R.string.install_weixin);
            } else {
                ShareUtils.shareToWeChatMoments(videoDetail.getShareurl(), videoDetail.getShare_thumb(), videoDetail.getTitle(), videoDetail.getDes());
            }
        }
    }

    /**
     * 复制链接
     */
    @Override
    public void copyShareUrl() {
        if (videoDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            //将文本内容放到系统剪贴板里。
            cmb.setText(videoDetail.getShareurl());
            ToastUtil.showTip(R.string.copy_success);
        }
    }

    /**
     * 分享到其它平台
     */
    @Override
    public void shareToOthers() {
        if (videoDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            // Same install check and arguments as the WeChat shares, with this activity passed as
            // context.
            if (!WeChatUtils.isWeChatInstalled(BaseApp.getContext())) {
                ToastUtil.show(R.string.install_weixin);
            } else {
                ShareUtils.shareToOthers(this, videoDetail.getShareurl(), videoDetail.getShare_thumb(), videoDetail.getTitle(), videoDetail.getDes());
            }
        }
    }

    /**
     * 加载评论
     */
    public void loadComments(String sourceId, String sourceUrl) {
        // Two separate Cyan requests start together; each callback fills its own field, so the
        // message button works only after both have succeeded.
        CyanSdk.getInstance(this).getCommentCount(sourceId, sourceUrl, 0, new CyanRequestListener() {
            @Override
            public void onRequestSucceeded(Object result) {
                handleCount((TopicCountResp) result);
            }

            @Override
            public void onRequestFailed(CyanException param) {
                // A failed count hides the badge and leaves topicCountResp as it was.
                tv_count.setVisibility(View.GONE);
            }

            public void handleCount(TopicCountResp resp) {
                topicCountResp = resp;
                // A count of 0 leaves tv_count's visibility and text untouched; only positive
                // counts are written, so 12 shows "12".
                if (resp.count > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(String.valueOf(resp.count));
                }
            }
        });
        CyanSdk.getInstance(this).loadTopic(sourceId, sourceUrl, "title", "", 30, 1, "", "", 30, 5, new CyanRequestListener() {
            @Override
            public void onRequestSucceeded(Object result) {
                handleTopics((TopicLoadResp) result);
            }

            @Override
            public void onRequestFailed(CyanException param) {
                // Clearing the topic makes ll_message and submitComment2 fall back to the retry
                // toast.
                topicLoadResp = null;
                param.printStackTrace();
            }

            public void handleTopics(TopicLoadResp loadResp) {
                topicLoadResp = loadResp;
            }
        });
    }

    /**
     * 提交评论回调
     */
    @Override
    public void submitComment2(String content) {
        // Submission needs topic_id from loadTopic; until that arrives, or after it fails, only a
        // toast is shown.
        if (topicLoadResp == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            try {
                // The post is filed under the loaded topic id with the item's topic url; the fixed
                // numeric and text arguments go to the SDK as written.
                CyanSdk.getInstance(VideoDetailActivity.this).submitComment(topicLoadResp.topic_id, content, 0, videoDetail.getTopicurl(), 42, 0, "metadata", new CyanRequestListener<SubmitResp>() {
                    @Override
                    public void onRequestSucceeded(SubmitResp result) {
                        handleSubmit(result);
                    }

                    @Override
                    public void onRequestFailed(CyanException param) {
                        // Failure text is the localized prefix followed directly by the SDK
                        // message, with no separator.
                        ToastUtil.showText(ResourceUtils.getString(R.string.submit_faile) + param.getMessage());
                    }

                    public void handleSubmit(SubmitResp submitResp) {
                        // Success only shows a toast; neither the count nor the topic is reloaded,
                        // so the badge keeps its earlier number.
                        ToastUtil.show(R.string.submit_success_checking);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }
    }

    private void initPlayer(View view) {
        niceVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
        niceVideoPlayer.setPlayerType(111);

        // playerController is created here and nowhere else, so initListeners and handlePlay
        // depend on initPlayer having run inside initView.
        playerController = new TxVideoPlayerController(VideoDetailActivity.this);
        niceVideoPlayer.setController(playerController);
    }

    /**
     * 相关新闻
     */
    public void loadRelatedNews(String id, final int page) {
        // Requests past the last known page are not sent, and the list is marked complete instead.
        // With totalPage 1 from the first response, a load-more for page 2 stops here.
        if (totalPage < page) {
            setNoMoreData();
        } else {
            DataManager.videoRelativeNews(id, page,
                    10).a(new ExceptionHandler()).b(c.g.a_2.b()).a(c.a.b.a_2.a()).b(new i() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showText(ExceptionEngine.handleException(e).getMessage());
                    // A failed page beyond the first rolls currentPage back to page minus one, so
                    // the next load-more asks for the same page; failing page 3 leaves currentPage
                    // at 2. A failed page 1 leaves it at 1.
                    if (page > 1) {
                        currentPage = page - 1;
                    }
                    // Failure calls both e() and f(), the calls showRelatedNews and
                    // appendRelatedNews make on success, so whichever kind of request failed gets
                    // its matching call.
                    xf_content.e();
                    xf_content.f();
                }

                @Override
                public void onNext(Object data) {
                    handleNews((RelateNews) data);
                }

                /**
                 * 相关新闻数据处理
                 */
                public void handleNews(RelateNews relatenews) {
                    // totalPage is updated before branching so the next loadRelatedNews compares
                    // against the newest count.
                    totalPage = relatenews.getTotalPage();
                    // Later pages append, or mark the end when empty; page 1 replaces the list.
                    // Page 2 with 10 items appends, while page 2 with 0 items calls setNoMoreData.
                    if (page > 1) {
                        if (relatenews.getList().size() > 0) {
                            appendRelatedNews(relatenews);
                        } else {
                            setNoMoreData();
                        }
                    } else {
                        showRelatedNews(relatenews);
                    }
                }
            });
        }

    }

    /**
     * 显示相关新闻
     */
    private void showRelatedNews(RelateNews relatenews) {
        // Replacing the data after a page-1 response also calls setLoadComplete(false), so
        // load-more works again after an earlier page reached the end.
        filmDetailAdapter.setData(relatenews.getList());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    /**
     * 追加相关新闻
     */
    private void appendRelatedNews(RelateNews relatenews) {

        // Adds to the adapter's existing items rather than replacing them.
        filmDetailAdapter.addData(relatenews.getList());
        xf_content.f();
    }

    private void setNoMoreData() {
        // In this class only showRelatedNews, after a page-1 response, sets this flag back to
        // false.
        xf_content.setLoadComplete(true);
    }

    /**
     * 按类型打开相关内容
     */
    public void openByType(int modelid, String id) {
        // The loading dialog is shown before the switch; network branches dismiss it in
        // onCompleted or onError, the others dismiss it at once before navigating.
        dialog = DialogUtils.createLoadingDialog(this, ResourceUtils.getString(R.string.wating));
        dialog.show();
        // modelid picks the screen: 1 news page, 2 this activity for another video, 3 film detail,
        // 4 photo viewer, 6 live room, 7 main screen, 9 video player, 12 web page with
        // type_subject_detail; 5, 8 and any other value only close the dialog.
        switch (modelid) {
            case 1: {
                DataManager.newsDetail(id, "Pos/news")
                        .a(new ExceptionHandler())
                        .b(c.g.a_2.b())
                        .a(c.a.b.a_2.a()).b(new

                        i() {
                    @Override
                    public void onCompleted() {
                        // Dismissal runs on completion rather than in onNext, so the dialog stays
                        // up until the stream ends.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showText(ExceptionEngine.handleException(e).getMessage());
                    }

                    @Override
                    public void onNext(Object data) {
                        handleNewsDetail((NewsDetail) data);
                    }

                    public void handleNewsDetail(NewsDetail newsDetail) {
                        /**
                         * 打开相关新闻
                         */
                        WebActivity.launch(VideoDetailActivity.this, newsDetail);
                    }
                });
            }
            break;
            case 2: {
                DataManager.videoDetail(id, "Pos/news")
                        .a(new ExceptionHandler())
                        .b(c.g.a_2.b()).a(c.a.b.a_2.a()).b(new

                        i() {
                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showText(ExceptionEngine.handleException(e).getMessage());
                    }

                    @Override
                    public void onNext(Object data) {
                        handleVideoDetail((VideoDetail) data);
                    }

                    public void handleVideoDetail(VideoDetail detail) {
                        /**
                         * 打开相关视频
                         */
                        Intent intent = new Intent(VideoDetailActivity.this, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(DETAIL, detail);
                        bundle.putString(REFER, "video/relatenews");
                        intent.putExtra(DETAIL_BUNDLE, bundle);

                        VideoDetailActivity.this.startActivity(intent);
                    }
                });
            }
            break;
            case 3:
                // No request is needed for model 3: the dialog closes at once and the id goes
                // straight to FilmDetailActivity.
                if (dialog != null) {
                    dialog.dismiss();
                }
                FilmDetailActivity.launch(this, id);
                break;
            case 4: {
                DataManager.picDetail(String.valueOf(id), "Pos/news").a(new ExceptionHandler()).b(c.g.a_2.b()).a(c.a.b.a_2.a()).b(new

                        i() {
                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showText(ExceptionEngine.handleException(e).getMessage());
                    }

                    @Override
                    public void onNext(Object data) {
                        handlePics((PicsDetail) data);
                    }

                    public void handlePics(PicsDetail detail) {
                        // Each picture's filepath is collected in list order, and the viewer opens
                        // at index 0, the first picture.
                        ArrayList<String> url = new ArrayList<>();
                        for (PicsDetail.ListBean item : detail.getList()) {
                            url.add(item.getFilepath());
                        }
                        PhotoActivity.launch(VideoDetailActivity.this, url, 0, detail);
                    }
                });
            }

            break;
            case 5:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 6:
                // The live request needs only the id, without the "Pos/news" tag.
                DataManager.liveDetail(String.valueOf(id)).b(c.g.a_2.b()).a(c.a.b.a_2.a()).a(new ExceptionHandler()).b(new

                        i() {
                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showText(ExceptionEngine.handleException(e).getMessage());
                    }

                    @Override
                    public void onNext(Object data) {
                        handleLive((Live) data);
                    }

                    public void handleLive(Live live) {
                        LiveRoomActivity.launch(VideoDetailActivity.this, live.getTitle(), live.getDescription(), live.getThumb(), live.getShareurl(), live.getTeleid(), live.getTeleid(), live.getTxt_commentid(), live.getTxt_looptime(), live.getCmt_looptime(), live.getLive_type(), true, live.getSoonUrl(), live.getShare_thumb());
                    }
                });
                break;
            case 7:
                if (dialog != null) {
                    dialog.dismiss();
                }
                MainActivity.launch(this, 2);
                break;
            case 8:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 9:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The model id is passed as text, so this call receives "9".
                VideoPlayActivity.start(this, id, String.valueOf(modelid), "");
                break;
            case 12:
                // Subject details come back as a NewsDetail and open in WebActivity with the
                // subject type string.
                DataManager.specialNmdetail(id).a(new ExceptionHandler()).b(c.g.a_2.b()).a(c.a.b.a_2.a()).b(new

                        i() {
                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showText(ExceptionEngine.handleException(e).getMessage());
                    }

                    @Override
                    public void onNext(Object data) {
                        handleSpecial((NewsDetail) data);
                    }

                    public void handleSpecial(NewsDetail newsDetail) {
                        WebActivity.launchWithType(VideoDetailActivity.this, newsDetail, "type_subject_detail");
                    }
                });
                break;
            default:
                // Unknown model ids, such as 10 or 11, only close the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when e.a().e() returns false, so a true result consumes
        // the back press and the activity stays open.
        if (!e.a().e()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // b() is called on pause, c() on restart and after a handled share intent, and d() on
        // destroy, each before the superclass hook.
        e.a().b();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        e.a().c();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        e.a().d();
        super.onDestroy();
    }

    /**
     * 播放器分享按钮回调
     */
    @Override
    public void a() {
        // Uses the same share dialog as the two share icons in onClick, so the player's button
        // also ends in the ShareDialogListener methods.
        shareDialog = DialogUtils.createShareDialog(this, this);
        shareDialog.show();
    }
}
