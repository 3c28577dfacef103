/*
 * Shows one live room: a header that is either a video player or a still picture, a title with an
 * expandable description, and a two-tab pager. The view must be inflated inside a
 * LiveRoomActivity, because its MediaController drives all playback. After initView, the host
 * calls setLiveData, which stores the room's strings and fills the text. It then builds the
 * pictures-text and comment fragments, the tabs, and the header through initVideoPlayer.
 * resumePlayback and the placeholder clicks later lead to startPlayback, and the share dialogs
 * call back into the share methods, which use the stored fields.
 */
package fenrelin.com.cctv6.ui.views.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.image.ImageLoader;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.mvp.contract.view.LiveRoomContract;
import fenrelin.com.cctv6.mvp.presenter.LiveRoomPresenter;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.DialogUtils;
import fenrelin.com.cctv6.utils.NetworkUtils2;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.ShareUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.TimeFormatter;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.media.Definition;
import fenrelin.com.cctv6.media.MediaController;
import fenrelin.com.cctv6.media.MediaOption;
import fenrelin.com.cctv6.media.SimpleVideoView;
import fenrelin.com.cctv6.media.VideoLayout;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.adapters.LiveRoomPagerAdapter;
import fenrelin.com.cctv6.ui.fragments.live.LiveCommentFragment;
import fenrelin.com.cctv6.ui.fragments.live.LivePicsTextFragment;
import fenrelin.com.cctv6.widget.ClickImageView;
import fenrelin.com.cctv6.widget.ScaleTransitionPagerTitleView;
import fenrelin.com.cctv6.widget.UnScrollViewPager;

/**
 * Registers itself as click listener for its own buttons and passes itself to DialogUtils as the
 * listener of the share and mobile-network dialogs it opens, so their choices arrive at the
 * callbacks at the end of the class.
 */
public class LiveRoomView extends RootView<LiveRoomPresenter> implements View.OnClickListener, JCVideoPlayerStandard.b_2, LiveRoomContract, DialogUtils.OnShareListener, DialogUtils.ShareDialogListener {
    private ClickImageView iv_back, iv_share;
    private TextView tv_live_title;
    private TextView tv_open_detail;
    private TextView tv_live_detail;
    private View rl_live_pics;
    private MagicIndicator indicator_tabs;
    private UnScrollViewPager viewpager;
    private View rootView;
    private LiveRoomPagerAdapter pagerAdapter;
    private String contentId;//图文id
    private String commentId;//跟帖id
    private ImageView iv_live_pics;
    private String title;
    private String des;
    /**
     * Stream URL handed to the player in startPlayback. When empty, startPlayback shows a message
     * instead of playing, and clicking the description shows a retry toast.
     */
    private String soonUrl;
    /**
     * Compared against "video" in initVideoPlayer and resumePlayback to pick the video header over
     * the picture header. equals is called on it, so it must be set by setLiveData before either
     * runs.
     */
    private String liveType;
    private String shareUrl;
    private String shareThumb;
    /**
     * Picks the LIVE or VIDEO controller style, and whether a later resumePlayback restarts the
     * stream or only shows the controller's default state.
     */
    private boolean isLive;
    private String thumbUrl;
    /**
     * The first resumePlayback only reveals the placeholder or picture header; later calls take
     * the resume branch.
     */
    private boolean isFirstOpen = true;
    private RelativeLayout rl_place;
    private ImageView iv_video_place;
    private ImageView iv_video_play;
    private VideoLayout mVideoContainer;
    private SimpleVideoView mVideoView;
    /**
     * Play options passed to the controller's setPlayList in startPlayback; created in initView,
     * so playback needs initView to have run.
     */
    private List<MediaOption> mPlayUrls;
    private String txtId;
    /**
     * Looper times are passed unchanged to the pictures-text and comment fragments in
     * getFragments.
     */
    private String txtLooperTime;
    private String cmtLooperTime;
    /**
     * Holds the most recently created share or mobile-network dialog; each open replaces it.
     */
    private Dialog dialog = null;
    /**
     * Set only by the attribute constructor; supplies the MediaController and takes the video view
     * registration.
     */
    private LiveRoomActivity parentActivity;
    private ClickImageView iv_place_back;
    private ClickImageView iv_place_share;

    public LiveRoomView(Context context) {
        super(context);
    }

    /**
     * Used for XML inflation; the cast throws ClassCastException unless the context is a
     * LiveRoomActivity.
     */
    public LiveRoomView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        parentActivity = (LiveRoomActivity) mContext;

    }

    @Override
    public void setPresenter(LiveRoomPresenter presenter) {

    }


    @Override
    protected void getLayout() {
        // Inflates the layout with this view as parent, so the findViewById calls in initView
        // search these children.
        rootView = inflate(getContext(), R.layout.activity_liveroom_view, this);
    }

    @Override
    protected void initView() {
        rl_place = (RelativeLayout) findViewById(R.id.rl_place);
        iv_live_pics = (ImageView) findViewById(R.id.iv_live_pics);
        mVideoContainer = (VideoLayout) findViewById(R.id.mVideoContainer);
        mVideoView = (SimpleVideoView) findViewById(R.id.mVideoView);
        iv_back = (ClickImageView) findViewById(R.id.iv_back);
        iv_share = (ClickImageView) findViewById(R.id.iv_share);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        tv_open_detail = (TextView) findViewById(R.id.tv_open_detail);
        tv_live_detail = (TextView) findViewById(R.id.tv_live_detail);
        indicator_tabs = (MagicIndicator) findViewById(R.id.indicator_tabs);
        viewpager = (UnScrollViewPager) findViewById(R.id.viewpager);
        iv_video_place = (ImageView) findViewById(R.id.iv_video_place);
        iv_video_play = (ImageView) findViewById(R.id.iv_video_play);
        iv_place_share = (ClickImageView) findViewById(R.id.iv_place_share);
        iv_place_back = (ClickImageView) findViewById(R.id.iv_place_back);
        rl_live_pics = findViewById(R.id.rl_live_pics);
        mPlayUrls = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_live_detail.setOnClickListener(this);
        tv_live_title.setOnClickListener(this);
        tv_open_detail.setOnClickListener(this);
        iv_video_place.setOnClickListener(this);
        iv_video_play.setOnClickListener(this);
        iv_place_share.setOnClickListener(this);
        iv_place_back.setOnClickListener(this);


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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_place_back:
                // The top-bar back button and the placeholder's back button both finish the
                // activity resolved from the context.
                Activity activity = (Activity) ContextUtils.getActivity(mContext, this);
                activity.finish();
                break;
            case R.id.iv_share:
            case R.id.iv_place_share:
                // Both share buttons open the share dialog with this view as listener, so the
                // chosen target comes back to shareToWechat, copyShareLink and the other share
                // methods.
                dialog = DialogUtils.createShareDialog(ContextUtils.getActivity(mContext, LiveRoomView.this), LiveRoomView.this);
                dialog.show();
                break;
            case R.id.tv_open_detail:
                // Expands or collapses the description text each time the toggle is tapped.
                if (tv_live_detail.getVisibility() == View.VISIBLE) {
                    tv_live_detail.setVisibility(GONE);
                } else {
                    tv_live_detail.setVisibility(VISIBLE);
                }
                break;
            case R.id.tv_live_detail:
                // Tapping the description shows a retry toast only when no stream URL is stored.
                if (StringUtils.isEmpty(soonUrl)) {
                    ToastUtil.showToast(R.string.retry_latter);
                }
                break;
            case R.id.iv_video_place:
            case R.id.iv_video_play:
                // Without any network only a toast is shown; on Wi-Fi playback starts at once.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.not_net);
                } else {
                    if (NetworkUtils2.isWifi()) {
                        startPlayback();
                    } else {
                        // not on wifi: ask before playing over the mobile network
                        dialog = DialogUtils.createMobileNetworkDialog(mContext, this);
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the two tab titles and binds them to the pager. The title order must match
     * getFragments, so tab i selects page i: 0 is pictures-text, 1 is comments.
     */
    public void initIndicatorTabs() {

        final List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.live_room));
        titles.add(ResourceUtils.getString(R.string.talk_with_others));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(i));
                simplePagerTitleView.setMinScale(0.8f);
                simplePagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.grey17));
                simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.orange10));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is captured per title, so each title jumps the pager to its own page.
                        viewpager.setCurrentItem(i);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // The badge sits at the title text's right edge, pulled 9dp back inward, and
                // aligned to the text's top.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 9)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                // Badges stay visible after their tab is selected.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Weights split the bar in proportion: 2 and 1.2 give tab 0 2/3.2 = 62.5% of the
                // width and tab 1 37.5%. Any further index would weigh 1.
                return index == 0 ? (float) 2 : index == 1 ? (float) 1.2 : (float) 1;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Fixed-width line indicator lifted 3dp, drawn in the selected-title color.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(ResourceUtils.getColor(R.color.orange10));
                return indicator;
            }
        });
        indicator_tabs.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE); // 设置分割线的显示位置
        // A plain ColorDrawable is transparent by default, so this divider only adds a 15dp gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(BaseApp.getInstance(), 15);
            }
        });
        // Keeps the indicator and pager in sync in both directions.
        ViewPagerHelper.bind(indicator_tabs, viewpager);

    }

    /**
     * Reads the ids and looper times stored by setLiveData, so it must run after those fields are
     * assigned.
     */
    private ArrayList<Fragment> getFragments() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LivePicsTextFragment.newInstance(contentId, txtId, txtLooperTime));
        fragments.add(LiveCommentFragment.newInstance(commentId, cmtLooperTime));
        return fragments;

    }

    /**
     * Fields are assigned first because getFragments, initIndicatorTabs and initVideoPlayer all
     * read them. Each call builds a new pager adapter and navigator.
     */
    public void setLiveData(String title, String des, String soonUrl, String thumbUrl, String shareUrl, String contentId, String txtId, String commentId, String txtLooperTime, String cmtLooperTime, String liveType, boolean isLive, String shareThumb, FragmentManager fragmentManager) {
        this.title = title;
        this.des = des;
        this.soonUrl = soonUrl;
        this.isLive = isLive;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
        this.contentId = contentId;
        this.txtId = txtId;
        this.commentId = commentId;
        this.txtLooperTime = txtLooperTime;
        this.cmtLooperTime = cmtLooperTime;
        this.liveType = liveType;
        this.shareThumb = shareThumb;
        // With no description both the toggle and the text are hidden. Otherwise the toggle is
        // shown and the text is filled, but the text's visibility is left to the toggle.
        if (StringUtils.isEmpty(des)) {
            tv_open_detail.setVisibility(GONE);
            tv_live_detail.setVisibility(GONE);
        } else {
            tv_open_detail.setVisibility(VISIBLE);
            tv_live_detail.setText(des);
        }
        tv_live_title.setText(title);
        pagerAdapter = new LiveRoomPagerAdapter(fragmentManager, getFragments());
        viewpager.setAdapter(pagerAdapter);
        // The top-bar share button is shown only when there is a link to share.
        if (StringUtils.isEmpty(shareUrl)) {
            iv_share.setVisibility(GONE);
        } else {
            iv_share.setVisibility(VISIBLE);
        }
        initIndicatorTabs();
        initVideoPlayer();
    }

    public void initVideoPlayer() {
        // On the controller's action bar, the back-click callback opens the share dialog.
        parentActivity.getMediaController().setActionBarClickListener(new MediaController.ActionBarClickListener() {
            @Override
            public void onBackClick() {
                dialog = DialogUtils.createShareDialog(ContextUtils.getActivity(mContext, LiveRoomView.this), LiveRoomView.this);
                dialog.show();
            }

            @Override
            public void onExitClick() {

            }
        });
        // Video rooms show the player and hide both the picture header and the placeholder. The
        // registered video view gets the LIVE style for live rooms and the VIDEO style otherwise.
        if (liveType.equals("video")) {
            if (isLive) {
                mVideoContainer.setVisibility(VISIBLE);
                rl_live_pics.setVisibility(View.GONE);
                rl_place.setVisibility(View.GONE);
                parentActivity.setVideoView(mVideoView, MediaController.MediaStyle.LIVE);
            } else {
                mVideoContainer.setVisibility(VISIBLE);
                rl_live_pics.setVisibility(View.GONE);
                rl_place.setVisibility(View.GONE);
                parentActivity.setVideoView(mVideoView, MediaController.MediaStyle.VIDEO);
            }
            parentActivity.getMediaController().setOnCompletionListener(new MediaController.CompletionListener() {
                @Override
                public void onCompletion() {
                }
            });
            // The thumbnail goes into the placeholder image, which resumePlayback reveals on first
            // open.
            ImageLoader.load(ContextUtils.getActivity(mContext, this), thumbUrl, iv_video_place);
        } else {
            // Non-video rooms show the thumbnail as a still header with a grey placeholder, and no
            // player.
            ImageLoader.loadWithPlaceholder(ContextUtils.getActivity(mContext, this), thumbUrl, iv_live_pics, R.color.grey2, R.color.grey2);
            mVideoContainer.setVisibility(View.GONE);
            rl_place.setVisibility(View.GONE);
            rl_live_pics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call, video rooms show the placeholder overlay and other rooms the picture
     * header. On later calls, live video restarts through startPlayback, recorded video returns
     * the controller to its default state, and non-video rooms change nothing.
     */
    public void resumePlayback() {
        if (isFirstOpen) {
            if (liveType.equals("video")) {
                mVideoContainer.setVisibility(View.GONE);
                rl_place.setVisibility(View.VISIBLE);
            } else {
                mVideoContainer.setVisibility(View.GONE);
                rl_place.setVisibility(View.GONE);
                rl_live_pics.setVisibility(View.VISIBLE);
            }
            isFirstOpen = false;
        } else {
            if (liveType.equals("video")) {
                if (isLive) {
                    startPlayback();
                } else {
                    parentActivity.getMediaController().showDefault();
                }

            }
        }
    }

    /**
     * Swaps the placeholder for the player, then loads soonUrl. The null checks let it run even if
     * a view was not found in the layout.
     */
    public void startPlayback() {
        mVideoContainer.setVisibility(View.VISIBLE);
        rl_place.setVisibility(View.GONE);
        if (mVideoView != null) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        if (iv_video_place != null) {
            iv_video_place.setVisibility(View.GONE);
        }
        if (iv_video_play != null) {
            iv_video_play.setVisibility(View.GONE);
        }
        String soonUrl = this.soonUrl;
        if (TimeFormatter.isEmpty(soonUrl)) {
            // With no URL the controller shows a text message instead of a stream.
            parentActivity.getMediaController().showMessage("暂无可播放资源", 4);
        } else {
            // The URL is wrapped as a single HD option.
            mPlayUrls.add(MediaOption.build().setDefinition(Definition.HD).setUrlString(soonUrl));
            // Steps run in order: reset the controller, hand it the play list, set the buffering
            // text, then reset buffering.
            parentActivity.getMediaController().reset();
            parentActivity.getMediaController().setPlayList(false, mPlayUrls);
            /**
             * 设置视频加载时提示的文字
             */
            parentActivity.getMediaController().showBufferingMessage("缓冲中...请稍后");
            parentActivity.getMediaController().resetBuffering();


        }

    }


    @Override
    public void shareToWechat() {
        // Each share target sends the link, thumbnail, title and description stored by
        // setLiveData.
        ShareUtils.shareToWechat(shareUrl, shareThumb, title, des);
    }

    @Override
    public void shareToWechatMoments() {
        ShareUtils.shareToWechatMoments(shareUrl, shareThumb, title, des);

    }

    @Override
    public void copyShareLink() {
        // Uses the legacy android.text ClipboardManager, which accepts plain text through setText.
        ClipboardManager cmb = (ClipboardManager) ContextUtils.getActivity(mContext, this).getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareUrl); //将内容放入剪贴板
        ToastUtil.showSuccessToast(R.string.copy_success);

    }

    @Override
    public void shareToQq() {
        // Casts mContext straight to Activity rather than resolving it through ContextUtils as the
        // other methods do.
        ShareUtils.shareToQq((Activity) mContext, shareUrl, shareThumb, title, des);

    }

    @Override
    public void a() {
        // Builds the share dialog from mContext with this view as listener and replaces the dialog
        // field.
        dialog = DialogUtils.createShareDialog(mContext, this);
        dialog.show();

    }

    @Override
    public void playLiveVideo() {
        // Starts playback directly, without the network and Wi-Fi checks that onClick makes.
        startPlayback();
    }

    @Override
    public void cancelPlayVideo() {
    }
}
