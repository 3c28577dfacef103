/*
 * Shows one video's detail screen: a short-video player on top, and below it a two-page pager with
 * a tab indicator and a bottom bar for comments and praise. parseIntent reads the content id and
 * refer string from the launching intent and asks VideoDetailV5Presenter for the detail, the vote
 * count, the user's vote and the play data. Results come back through the
 * VideoContract.VideoCallback methods, which fill the views. Those callbacks use views looked up
 * in findView without null checks, so they rely on findView having run first. A new intent swaps
 * in another video in place, reusing the pager's fragments when they already exist.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.m1905.videolib.ZVideoManager;
import com.m1905.videolib.videoplayer.NormalPlayer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.VoteEventBean;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.ui.adapters.detail.DetailTabAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.VideoPagerAdapter;
import fenrelin.com.cctv6.ui.contract.VideoContract;
import fenrelin.com.cctv6.ui.fragments.detail.VideoCommentFragment;
import fenrelin.com.cctv6.ui.fragments.detail.VideoInfoFragment;
import fenrelin.com.cctv6.ui.presenter.VideoDetailV5Presenter;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.BottomCommentPraiseView;
import fenrelin.com.cctv6.widget.MovieShareWindow;
import fenrelin.com.cctv6.widget.player.ShortVideoPlayer;

public class VideoDetailV5Activity extends BaseMVPActivity
        implements View.OnClickListener, VideoContract.VideoCallback , ShortVideoPlayer.OnMediaActionListener {

    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_REFER = "extra_refer";
    private static final String EXTRA_TITLE = "extra_title";

    private ImageView iv_back;
    private ShortVideoPlayer mPlayer;
    private View viewLoading;
    private View viewEmpty;
    private ImageView ivError;
    private TextView tvErrorMsg;
    private View viewError;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private VideoPagerAdapter adapter;
    private VideoInfoFragment videoInfoFragment;
    private VideoCommentFragment videoCommentFragment;
    private String contentId;
    private String refer;
    /**
     * -1 means no topic id has arrived yet; onTime replaces it, and the comment submit listener
     * picks createTopic or submitComment depending on this value.
     */
    private long topicId = -1;
    /**
     * Set in onDetail from the detail's comment id and used for the comment fragment, loadTopic
     * and createTopic.
     */
    private String commentId;
    private BottomCommentPraiseView commentView;
    /**
     * Mirrors whether the current user has voted; the praise click sends its opposite to the
     * presenter, and onFlags overwrites it with the result.
     */
    private boolean isVote;
    private TextView badgeView;
    private VideoDetail videoDetail;
    private Dialog shareDialog;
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
     * Both id and refer must be non-empty, or parseIntent finishes the activity; title is stored
     * but not otherwise read here.
     */
    public static void start(Context context, String id, String refer, String title) {
        Intent starter = new Intent(context, VideoDetailV5Activity.class);
        starter.putExtra(EXTRA_ID, id);
        starter.putExtra(EXTRA_REFER, refer);
        starter.putExtra(EXTRA_TITLE, title);
        context.startActivity(starter);
    }

    /**
     * Reads all three extras again on each call, so onNewIntent can call setIntent first and this
     * picks up the new video's values.
     */
    private void parseIntent() {
        contentId = getIntent().getStringExtra(EXTRA_ID);
        refer = getIntent().getStringExtra(EXTRA_REFER);
        title=getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(refer)) {
            finish();
        }
        loadContent();
        requestDetail();
    }

    private void requestDetail() {
        ((VideoDetailV5Presenter) mPresenter).loadVideoPlay(contentId,refer);
    }

    /**
     * Resets the praise count and the vote flag before requesting the new vote count and user
     * vote, so a reload or a new video never shows the previous one's praise state. The null check
     * covers a call made before findView has found the bottom bar.
     */
    private void loadContent() {
        showLoading();
        ((VideoDetailV5Presenter) mPresenter).loadVideoDetail(contentId, refer);
        if (commentView != null) {
            commentView.setPraiseNum(0);
            isVote = false;
            commentView.setPraise(false);
        }
        ((VideoDetailV5Presenter) mPresenter).loadVoteCount(contentId);
        ((VideoDetailV5Presenter) mPresenter).loadUserVote(contentId);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that ShareHelper recognizes as a share result is consumed there; any other
        // intent is treated as a request to show another video.
        if (!ShareHelper.handleWeiboResult(intent)) {
            if (mPlayer != null) {
                // The current clip is ended and the player is put back into loading-with-thumbnail
                // state before the new video's data is requested.
                mPlayer.onCompletion();
                mPlayer.showLoadingWithThumb();
            }
            setIntent(intent);
            parseIntent();
        }
    }

    protected VideoDetailV5Presenter createPresenter() {
        return new VideoDetailV5Presenter(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void findView() {
        mPlayer = (ShortVideoPlayer) findViewById(R.id.player);
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_retry)).setOnClickListener(this);
        iv_back.setOnClickListener(this);
        viewEmpty = findViewById(R.id.rl_empty_root);
        TextView tvNoDataDes = (TextView) findViewById(R.id.tv_no_data_des);
        // Sets the empty view's text, shown only when onDetail gets null data.
        tvNoDataDes.setText("暂无数据");
        indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        // The badge is inflated without a parent and handed to the tab adapter, which places it;
        // onCount later changes its text and visibility.
        badgeView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_simple_count_badge, null);
        DetailTabAdapter detailTabAdapter = new DetailTabAdapter(badgeView);
        detailTabAdapter.setViewPager(viewPager);
        commonNavigator.setAdapter(detailTabAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);

        // The pager starts empty; onDetail supplies its fragments once the detail arrives.
        adapter = new VideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        commentView = (BottomCommentPraiseView) findViewById(R.id.view_comment);

        commentView.setOnCommentNumClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the comment fragment, because onDetail adds the info fragment first
                // and the comment fragment second.
                viewPager.setCurrentItem(1);
            }
        });
        commentView.setOnCommentSendListener(new DialogUtil.CommentSubmitListener() {
            @Override
            public void onCommentSubmit(String content) {
                if (topicId == -1) {
                    ((VideoDetailV5Presenter) mPresenter).createTopic(String.valueOf(commentId), content);
                } else {
                    ((VideoDetailV5Presenter) mPresenter).submitComment(topicId, content);
                }

            }
        });
        // A logged-in user toggles the vote; anyone else is sent to the login screen and no vote
        // is sent.
        commentView.setOnPraiseNumClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedIn()) {
                    ((VideoDetailV5Presenter) mPresenter).setVote(contentId, !isVote);
                } else {
                    LoginActivity.start(VideoDetailV5Activity.this);
                }
            }
        });

        mPlayer.showLoadingWithThumb();
        // When the player asks for a new play address, the play data is requested again for the
        // current content id and refer.
        mPlayer.setOnRetryListener(new NormalPlayer.OnRetryListener() {
            @Override
            public void onRetryGetUrl() {
                if (mPresenter != null) {
                    ((VideoDetailV5Presenter) mPresenter).loadVideoPlay(contentId,refer);
                }
            }
        });
        mPlayer.setOnMediaActionListener(this);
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
        // The first load is started here rather than in onCreate-style setup, after the views
        // exist.
        parseIntent();
    }

    @Override
    public void onPlay(VideoPlay playKey) {
        mPlayer.setUp(playKey);
    }

    @Override
    public void onUrl(String url) {
        //播放地址获取失败
        mPlayer.reportPlayError();
    }

    @Override
    public void onDetail(VideoDetail data) {
        // A null detail leaves the pager hidden and shows only the empty view.
        if (data == null) {
            showEmpty();
        } else {
            videoDetail = data;
            commentId = String.valueOf(data.getCommentid());
            showContent();
            // isStand is true only when getIs_comments_show() is exactly 1; it sets the comment
            // fragment's mode and whether the bottom comment bar is shown.
            boolean isStand = false;
            if (data.getIs_comments_show() == 1) {
                isStand = true;
            } else {
                isStand = false;
            }
            // New fragments are built the first time, or if the adapter holds none; later details,
            // such as after a new intent, are pushed into the existing fragments instead of
            // replacing them.
            if (videoInfoFragment==null||videoCommentFragment==null||adapter.getCount()==0){
                videoInfoFragment = VideoInfoFragment.newInstance(data);
                videoCommentFragment = VideoCommentFragment.newInstance(isStand, commentId);
                List<Fragment> fragments = new ArrayList<>();
                fragments.add(videoInfoFragment);
                fragments.add(videoCommentFragment);
                adapter.setFragments(fragments);
            }else{
                videoInfoFragment.updateVideoDetail(data);
                videoCommentFragment.reload(isStand, commentId);
            }
            ((VideoDetailV5Presenter) mPresenter).loadTopic(commentId);


            if (isStand) {
                commentView.setVisibility(View.VISIBLE);
            } else {
                commentView.setVisibility(View.GONE);
            }
            if (videoDetail.getIs_comments_submit() == 1) {//可评论
                commentView.setAllowComment(true);
            } else {
                commentView.setAllowComment(false);
            }
            // Gives the player the share data from this detail so it can share from its own
            // controls.
            mPlayer.setShareBean(new MovieShareWindow.ShareBean(data.getTitle(), data.getDes(), data.getShareurl(), data.getShare_thumb()));
            }

    }

    @Override
    public void onTitle(String err) {

        // Replaces the pager with the error view, the error message and a default logo; tapping
        // the icon or the retry text calls loadContent again.
        viewError.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        tvErrorMsg.setText(err);
        ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
    }

    @Override
    public void onCategory(String category) {

    }

    @Override
    public void onPosition(int num) {
        commentView.setPraiseNum(num);
    }

    @Override
    public void onFlags(boolean isVote, boolean needupdate) {
        // Stores and shows the vote state every time; the count is only adjusted when needupdate
        // is true.
        this.isVote = isVote;
        commentView.setPraise(isVote);
        if (needupdate) {
            // The count is changed locally by one instead of being reloaded: with 12 praises,
            // voting shows 13 and unvoting shows 11. The event then carries the content id, "1" or
            // "0", the new count as text and this class's simple name.
            commentView.setPraiseNum(isVote ? commentView.getPraiseNum() + 1 : commentView.getPraiseNum() - 1);
            EventBus.getDefault().post(new VoteEventBean(contentId, isVote ? "1" : "0", commentView.getPraiseNum() + "", getClass().getSimpleName()));

        }
    }

    @Override
    public void onCount(int count) {
        // The bottom bar always gets the raw count; only the tab badge is shortened.
        commentView.setCommentNum(count);
        if (badgeView != null) {
            // Counts from 1 to 9999 are shown as they are, and a count of zero or less hides the
            // badge.
            if (count > 0 && count <= 9999) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(count));
            } else if (count > 9999) {
                badgeView.setVisibility(View.VISIBLE);
                // Larger counts are shown in units of ten thousand, using integer division: 12345
                // gives 1 and shows as 1万. If that quotient is over 9999, it is divided by ten
                // thousand again: 150000000 gives 15000, then 1, and shows as 1亿.
                int num = count / 10000;
                if (num > 9999) {
                    badgeView.setText(String.format("%d亿", num / 10000));
                } else {
                    badgeView.setText(String.format("%d万", num));
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onTime(long time) {
        // This value becomes the topic id, so later comment submissions use submitComment instead
        // of createTopic.
        topicId = time;
    }

    @Override
    public void onFlag(boolean success) {
        if (success) {
            ToastUtils.showShortToast("评论成功，正在审核");
        } else {
            ToastUtils.showShortToast("评论失败，请稍后重试");
        }
    }

    @Override
    public void onSummary(String summary) {
        ToastUtils.showShortToast(summary);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.tv_retry:
                // Retry reloads the detail, vote count and user vote; it does not request the play
                // data again.
                loadContent();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void showContent() {
        indicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }


    /**
     * A user counts as logged in whenever a stored user detail exists.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null)
            mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players known to ZVideoManager are released, not only this screen's player.
        ZVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (mPlayer != null) {
            // In full screen, back first leaves full screen; only a second back press leaves the
            // activity.
            if (mPlayer.isIfCurrentIsFullscreen()) {
                mPlayer.doBackFromFull();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShareClick() {
        showShareDialog();
    }

    @Override
    public void onLinkClick() {

    }


    private void showShareDialog() {
        // Sharing needs a loaded detail with a share URL; otherwise a toast is shown and no dialog
        // opens.
        if (videoDetail == null || TextUtils.isEmpty(videoDetail.getShareurl())) {
            ToastUtils.showShortToast("暂不支持分享哦~");
            return;
        }

        // The values are copied into final locals so the anonymous listener below can use them.
        final String linkUrl = videoDetail.getShareurl();
        final String thumbUrl = videoDetail.getShare_thumb();
        final String title = videoDetail.getTitle();
        final String desc = videoDetail.getDes();

        // A dialog that is still showing is dismissed before a new one replaces the field, so at
        // most one share dialog stays open.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        DialogUtil.ShareListener shareListener = new DialogUtil.ShareListener() {
            @Override
            public void onWeixinParentClick() {
                ShareHelper.shareWebpageToSession(linkUrl, thumbUrl, title, desc);
            }

            @Override
            public void onWeixinTimeLineClick() {
                ShareHelper.shareWebpageToTimeline(linkUrl, thumbUrl, title, desc);
            }

            @Override
            public void onCopyClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copy puts only the link URL on the clipboard.
                cmb.setText(linkUrl);
                ToastUtils.showLongToast(R.string.copy_success);
            }

            @Override
            public void onWeiBoClick() {
                ShareHelper.shareToWeibo(VideoDetailV5Activity.this, linkUrl, thumbUrl, title, desc);
            }
        };
        shareDialog = DialogUtil.createShareDialog(this, shareListener);
        shareDialog.show();
    }
}
