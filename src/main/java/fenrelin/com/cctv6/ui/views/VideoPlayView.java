/*
 * Builds the video detail screen: a player with its controller on top, a list whose header shows
 * the film's title, score, label and a collapsible description, followed by related films, and a
 * bottom bar for writing and opening comments. loadVideo records the id and asks the presenter for
 * the detail and the related films. showVideoDetail stores the detail, fills the header and
 * requests the play URL and the comment topic. playVideo and the share, copy and comment actions
 * all read that stored detail, so they depend on it having arrived first. topicLoadResp and
 * topicCountResp must both be set before the comment list can be opened. setPresenter must run
 * before any request, because every request goes through mPresenter.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.e;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.image.ImageLoader;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.BaseRouterPresenter;
import fenrelin.com.cctv6.presenter.VideoPlayPresenter;
import fenrelin.com.cctv6.presenter.contract.ShareView;
import fenrelin.com.cctv6.util.ContextUtils;
import fenrelin.com.cctv6.util.DialogUtils;
import fenrelin.com.cctv6.util.NetworkUtils2;
import fenrelin.com.cctv6.util.ShareUtils;
import fenrelin.com.cctv6.util.StringUtils;
import fenrelin.com.cctv6.util.ToastUtil;
import fenrelin.com.cctv6.model.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.model.event_bean.ChangeVideoPlay;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.CommentListActivity;
import fenrelin.com.cctv6.ui.activitys.VideoPlayActivity;
import fenrelin.com.cctv6.ui.adapters.VideoPlayAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for clicks, for the share-dialog and comment-dialog callbacks and for
 * the player controller's bar events, so all user actions land in this class.
 */
public class VideoPlayView extends RootView<VideoPlayPresenter> implements View.OnClickListener, TxVideoPlayerController.a_2, ShareView, DialogUtils.CommentSubmitListener, DialogUtils.ShareDialogListener {
    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Header row created by the adapter; the title, score and description views live inside it
     * rather than in this view's own layout.
     */
    private View headView;
    private RecyclerView rc_content;
    private VideoPlayAdapter videoPlayAdapter;
    private XRefreshView xf_content;
    private View ll_head_root;
    private TextView tv_title;
    private TextView tv_score;
    private TextView tv_brief;
    private TextView tv_label;
    private TextView tv_des_short;
    private TextView tv_des_long;
    private ImageView iv_icon_down;
    private View ll_root_comment;
    private EditText et_write_comment;
    private ImageView iv_comment_share;
    private View ll_message;
    private ImageView iv_message;
    private TextView tv_count;
    /**
     * Stays null until showVideoDetail runs; the share and copy actions check for null and show a
     * retry toast instead.
     */
    private VideoPlayDetail videoPlayDetail;
    private TxVideoPlayerController txVideoPlayerController;
    private NiceVideoPlayer player;
    private String title;
    /**
     * Static, so it is shared by every instance; only loadVideo writes it, and picking a related
     * film in place does not change it.
     */
    public static String currentVideoId = "";
    /**
     * Holds only the most recently created dialog; each new dialog replaces the reference, and the
     * error dialog's confirm button dismisses whatever this field points to at that moment.
     */
    private Dialog dialog;

    /**
     * Built in setPresenter and used only to route header items from their router URL.
     */
    private BaseRouterPresenter baseRouterPresenter;
    private ImageView iv_place_back;
    private ImageView iv_place_share;
    private ImageView iv_video_place;

    @Override
    public void setPresenter(VideoPlayPresenter mPresenter) {
        // The router presenter is created together with the main presenter, so routing works as
        // soon as a presenter is set.
        this.mPresenter = mPresenter;
        baseRouterPresenter = new BaseRouterPresenter(this);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_video_play_view, this);
    }

    @Override
    protected void initView() {
        player = (NiceVideoPlayer) findViewById(R.id.player);
        iv_video_place = (ImageView) findViewById(R.id.iv_video_place);
        player.setPlayerType(111);
        txVideoPlayerController = new TxVideoPlayerController(mContext);
        player.setController(txVideoPlayerController);

        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        iv_place_back = (ImageView) findViewById(R.id.iv_place_back);
        iv_place_share = (ImageView) findViewById(R.id.iv_place_share);
        xf_content.setMoveForHorizontal(true);
        //初始化适配器
        videoPlayAdapter = new VideoPlayAdapter(mContext);

        //初始化头布局
        headView = videoPlayAdapter.setHeaderView(R.layout.activity_video_play_player_with_brief, rc_content);
        // Looked up through headView because these views belong to the header the adapter
        // inflated, not to this view's layout.
        ll_head_root = headView.findViewById(R.id.ll_head_root);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_score = (TextView) headView.findViewById(R.id.tv_score);
        tv_brief = (TextView) headView.findViewById(R.id.tv_brief);
        tv_label = (TextView) headView.findViewById(R.id.tv_label);
        tv_des_short = (TextView) headView.findViewById(R.id.tv_des_short);
        tv_des_long = (TextView) headView.findViewById(R.id.tv_des_long);
        iv_icon_down = (ImageView) headView.findViewById(R.id.iv_icon_down);
        xf_content.f(true);
        // With pull-to-load and pull-to-refresh both turned off, XRefreshView only wraps the list
        // and never triggers loading.
        xf_content.setPullLoadEnable(false);
        xf_content.setPullRefreshEnable(false);

        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ContextUtils.getActivity(mContext, this)));
        rc_content.setAdapter(videoPlayAdapter);

        ll_root_comment = findViewById(R.id.ll_root_comment);
        et_write_comment = (EditText) findViewById(R.id.et_write_comment);
        iv_comment_share = (ImageView) findViewById(R.id.iv_comment_share);
        ll_message = findViewById(R.id.ll_message);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        tv_count = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    protected void initEvent() {
        // tv_brief and iv_icon_down both end in toggleDescription through onClick.
        tv_brief.setOnClickListener(this);

        videoPlayAdapter.setOnItemClickListener(new VideoPlayAdapter.VideoPlayItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                CCTV6FilmRelate.ListBean item = (CCTV6FilmRelate.ListBean) object;
                routeToItem(position, item);
            }

            @Override
            public void onRelateItemClick(int position, CCTV6FilmRelate.ListBean bean) {
                // Re-requests only when no detail is loaded yet or the chosen film differs from
                // the one showing; for example, if the current movie id is "A" and the tapped
                // film's content id is also "A", nothing happens.
                if (videoPlayDetail == null || !videoPlayDetail.getMovieid().equals(bean.getContentid())) {
                    e.a().d();
                    showWaitingDialog();
                    mPresenter.requestVideo(bean.getContentid());
                }
            }

            @Override
            public void onRelateItemSelect(int position, CCTV6FilmRelate.ListBean bean) {
                showWaitingDialog();
                // Opens a separate VideoPlayActivity instead of replacing the current video,
                // passing the id, the model id converted to a string, and the title as extras.
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("id", bean.getContentid());
                intent.putExtra("modelid", String.valueOf(bean.getModelid()));
                intent.putExtra("title", bean.getTitle());
                mContext.startActivity(intent);
            }

            public void routeToItem(int position, CCTV6FilmRelate.ListBean bean) {
                e.a().d();
                // The last two route arguments are always empty strings here.
                baseRouterPresenter.routeTo(bean.getUrl_router(), bean.getModelid(), bean.getContentid(), "", "");
            }
        });

        iv_place_share.setOnClickListener(this);
        iv_place_back.setOnClickListener(this);
        iv_icon_down.setOnClickListener(this);
        iv_comment_share.setOnClickListener(this);
        // Bar events from the player controller come back to a() at the end of this class.
        txVideoPlayerController.setBarEventListener(this);
    }

    @Override
    public void showError(ApiException e, String msg) {
        e.printStackTrace();
        // The header is hidden so no stale film data is shown under the error dialog.
        ll_head_root.setVisibility(GONE);
        dialog = DialogUtils.createConfirmDialog(getContext(), "很遗憾", msg, "确定", "返回", new DialogUtils.DialogButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onBack() {
                ((Activity) ContextUtils.getActivity(mContext, VideoPlayView.this)).finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
        // Reverses the GONE that showError sets on the header.
        ll_head_root.setVisibility(View.VISIBLE);
    }

    public void loadVideo(String id, String modelid, String title) {
        // Recorded before the requests go out, so the static id names the requested video even
        // while its detail is still loading.
        currentVideoId = id;
        this.title = title;
        mPresenter.requestVideo(id);
        mPresenter.requestRelated(id, modelid);

        // Scrolls to the top and collapses the description, so a new video always starts with the
        // short description at the top of the list.
        rc_content.scrollToPosition(0);
        resetDescriptionState();
    }

    private void resetDescriptionState() {
        tv_des_short.setVisibility(VISIBLE);
        tv_des_long.setVisibility(GONE);
        iv_icon_down.setImageResource(R.mipmap.ic_down);
    }

    public void showVideoDetail(VideoPlayDetail videoPlayDetail) {
        this.videoPlayDetail = videoPlayDetail;
        // Empty content hides the expand controls and the short text; the measuring step below may
        // still change the controls' visibility.
        if (StringUtils.isEmpty(videoPlayDetail.getContent())) {
            tv_brief.setVisibility(View.GONE);
            iv_icon_down.setVisibility(View.GONE);
            tv_des_short.setVisibility(View.GONE);
        } else {
            tv_brief.setVisibility(View.VISIBLE);
            iv_icon_down.setVisibility(View.VISIBLE);
            tv_des_short.setVisibility(View.VISIBLE);
        }
        tv_title.setText(videoPlayDetail.getTitle());
        tv_score.setText(videoPlayDetail.getScore());
        tv_label.setText(videoPlayDetail.getMtype());
        tv_des_short.setText(videoPlayDetail.getContent());
        tv_des_long.setText(videoPlayDetail.getContent());
        // The long text is made visible only so that its line count can be measured after layout;
        // the posted runnable runs after that layout and then hides it again.
        tv_des_long.setVisibility(VISIBLE);
        tv_des_long.post(new Runnable() {
            @Override
            public void run() {
                // For example, a five-line description shows the "more" text and the arrow, while
                // a two-line one hides both because nothing would be gained by expanding it.
                if (tv_des_long.getLineCount() > 2) {
                    tv_brief.setVisibility(VISIBLE);
                    iv_icon_down.setVisibility(VISIBLE);
                } else {
                    tv_brief.setVisibility(GONE);
                    iv_icon_down.setVisibility(GONE);
                }
                tv_des_long.setVisibility(GONE);
            }
        });
        ImageLoader.load(BaseApp.getInstance(), videoPlayDetail.getThumb(), txVideoPlayerController.h());
        txVideoPlayerController.setShowTitle(true);
        txVideoPlayerController.setTitle(videoPlayDetail.getTitle());
        // The play URL request needs the movie id and the security token from this detail; its
        // result is later handled by playVideo.
        mPresenter.requestPlayUrl(videoPlayDetail.getMovieid(), videoPlayDetail.getSec_token(), "Cctv6film/detail");
        //初始化获取评论的按钮
        if (videoPlayDetail.getIs_comments_show() == 1) {
            mPresenter.requestTopic(mContext, videoPlayDetail.getCommentid(), videoPlayDetail.getTopicurl());
            ll_root_comment.setVisibility(VISIBLE);
        } else {
            ll_root_comment.setVisibility(GONE);
        }
        //初始化评论键
        if (videoPlayDetail.getIs_comments_submit() == 1) {
            // ll_message receives its click listener only in this branch, so the comment list
            // cannot be opened when submitting is disabled.
            et_write_comment.setClickable(true);
            et_write_comment.setOnClickListener(this);
            ll_message.setOnClickListener(this);
        } else {
            et_write_comment.setClickable(false);
        }
        rc_content.scrollToPosition(0);
    }

    public void playVideo(VideoPlayBean videoPlayBean) {
        String url;
        // Prefers the HD URL and falls back to the other URL only when the HD one is empty.
        if (!StringUtils.isEmpty(videoPlayBean.getHdurl())) {
            url = videoPlayBean.getHdurl();
        } else {
            url = videoPlayBean.getSoonurl();
        }
        // Requires videoPlayDetail to be set already, because its movie id is passed to the player
        // and to the posted event.
        player.a(url, null, videoPlayDetail.getMovieid());
        EventBus.getDefault().post(new ChangeVideoPlay(videoPlayDetail.getMovieid()));
        iv_video_place.setVisibility(GONE);
        // The further player and controller calls are made only on a Wi-Fi connection; on other
        // networks only the URL is set.
        if (NetworkUtils2.isWifiConnected()) {
            player.a();
            txVideoPlayerController.a(true);
        }
    }

    public void setRelatedFilms(List<CCTV6FilmRelate> cctv6FilmRelateList) {
        // Replaces the adapter's related-film list; the header is set up separately.
        videoPlayAdapter.setDataList(cctv6FilmRelateList);
    }


    /**
     * Both responses must be non-null before ll_message can open the comment list.
     */
    private TopicLoadResp topicLoadResp = null;
    private TopicCountResp topicCountResp = null;

    public void showCommentCount(TopicCountResp topicCountResp) {
        this.topicCountResp = topicCountResp;
        // A count of zero or less leaves tv_count's visibility unchanged, so it shows only after a
        // positive count.
        if (topicCountResp.count > 0) {
            tv_count.setVisibility(VISIBLE);
            tv_count.setText(String.valueOf(topicCountResp.count));
        }
    }

    public void getCommentCountFaile() {
        tv_count.setVisibility(GONE);
    }

    public void showTopicLoaded(TopicLoadResp topicLoadResp) {
        this.topicLoadResp = topicLoadResp;
    }

    public void getTopicFaile() {
    }

    @Override
    public void onClick(View v) {
        // Share icons in the header and the comment bar open the same share dialog, whose
        // callbacks are the share methods below.
        switch (v.getId()) {
            case R.id.iv_place_back:
                ((Activity) ContextUtils.getActivity(mContext, this)).finish();
                break;
            case R.id.iv_place_share:
            case R.id.iv_comment_share:
                dialog = DialogUtils.createShareDialog(mContext, this);
                dialog.show();
                break;
            case R.id.tv_brief:
            case R.id.iv_icon_down:
                toggleDescription();
                break;
            case R.id.et_write_comment:
                // Without a comment access token, a login toast is shown and no dialog is created.
                if (CyanSdk.getInstance(mContext).getAccessToken() == null) {
                    ToastUtil.show(R.string.login_first);
                    return;
                }
                dialog = DialogUtils.createCommentDialog(mContext, this);
                dialog.show();
                break;
            case R.id.ll_message:
                // Either response still missing, for example while the topic request is in flight,
                // gives a retry toast instead of opening the list.
                if (topicLoadResp == null || topicCountResp == null) {
                    ToastUtil.show(R.string.retry_latter);
                } else {
                    String title = videoPlayDetail.getTitle();
                    String subTitle = videoPlayDetail.getContent();
                    // Passes the topic id, the title, the description as subtitle, the comment
                    // count and the share URL and thumbnail to the comment list screen.
                    CommentListActivity.start(mContext, topicLoadResp.topic_id, title, subTitle, "", "", topicCountResp.count, videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(), videoPlayDetail.getShare_thumb());
                }
                break;
        }
    }

    private void toggleDescription() {
        // The short text's visibility is the only state used: visible means collapsed, so the
        // click expands it, and the arrow icon flips to match.
        if (tv_des_short.getVisibility() == VISIBLE) {
            tv_des_short.setVisibility(GONE);
            tv_des_long.setVisibility(VISIBLE);
            iv_icon_down.setImageResource(R.mipmap.ic_up);
        } else {
            tv_des_short.setVisibility(VISIBLE);
            tv_des_long.setVisibility(GONE);
            iv_icon_down.setImageResource(R.mipmap.ic_down);
        }
        // Scrolling to position 0 keeps the header in view after its height changes.
        rc_content.scrollToPosition(0);
    }

    @Override
    public void shareToWechat() {
        // Each share callback guards against a missing detail, since the share dialog can be
        // opened before showVideoDetail has run.
        if (videoPlayDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            ShareUtils.shareToWechat(videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(), videoPlayDetail.getTitle(), videoPlayDetail.getContent());
        }
    }

    @Override
    public void shareToWechatMoments() {
        if (videoPlayDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            ShareUtils.shareToMoments(videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(), videoPlayDetail.getTitle(), videoPlayDetail.getContent());
        }
    }

    @Override
    public void copyShareUrl() {
        if (videoPlayDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            // Uses the older android.text ClipboardManager, whose setText puts the share URL on
            // the clipboard.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(videoPlayDetail.getShareurl());
            ToastUtil.showSuccess(R.string.copy_success);
        }
    }

    @Override
    public void shareBySystem() {
        if (videoPlayDetail == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            // mContext is cast straight to Activity here, so this path requires the view's context
            // to be the activity itself.
            ShareUtils.shareBySystem((Activity) mContext, videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(), videoPlayDetail.getTitle(), videoPlayDetail.getContent());
        }
    }

    @Override
    public void submitComment(String content) {
        // Hands the stored topic response, the current detail and the typed text to the presenter
        // as they are at call time.
        mPresenter.submitComment(mContext, topicLoadResp, videoPlayDetail, content);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returning to portrait, for example after full-screen playback, scrolls the list back to
        // the header.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rc_content.scrollToPosition(0);
        }
    }

    //播放器上的分享按钮
    @Override
    public void a() {
        // The player's share button reuses the same share dialog, so the share callbacks above
        // serve it as well.
        dialog = DialogUtils.createShareDialog(getContext(), this);
        dialog.show();
    }
}
