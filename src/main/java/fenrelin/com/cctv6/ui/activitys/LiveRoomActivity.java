/*
 * Plays a live broadcast or a replay for one content id. A static launcher puts the id and a mode
 * (1 live, 2 replay) into the Intent, and onCreate reads them back to ask LivePlayPresenter for
 * the matching data. The presenter answers through the PlayCallback methods: onLiveLoaded and
 * onVideoLoaded both lead into bindContent, which stores every value in fields, picks the normal
 * or VR player, fills the title and description, builds the two-page pager with its tab indicator
 * and starts playback. onResult swaps the content for an error layout, and a tap on that layout
 * repeats the request. The share callbacks read the link, image, title and description that
 * bindContent stored, so they only carry data after a load has succeeded.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.videolib.ZVideoManager;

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
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.live.Live;
import fenrelin.com.cctv6.model.bean.live.Live.LiveDataAllBean;
import fenrelin.com.cctv6.ui.adapters.LiveRoomPagerAdapter;
import fenrelin.com.cctv6.ui.contract.live.PlayContract;
import fenrelin.com.cctv6.ui.fragments.live.LiveCommentFragment;
import fenrelin.com.cctv6.ui.fragments.live.LivePicsTextFragment;
import fenrelin.com.cctv6.ui.presenter.live.LivePlayPresenter;
import fenrelin.com.cctv6.ui.views.live.LiveCommentBottomView;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.MovieShareWindow;
import fenrelin.com.cctv6.widget.ScaleTransitionPagerTitleView;
import fenrelin.com.cctv6.widget.UnScrollViewPager;
import fenrelin.com.cctv6.widget.player.LiveRoomPlayer;
import fenrelin.com.cctv6.widget.player.VRLiveRoomPlayer;

/**
 * 类的作用: 直播的播放的页面
 */
public class LiveRoomActivity extends BaseActivity<LivePlayPresenter>
        implements OnClickListener, PlayContract.PlayCallback, LiveCommentBottomView.OnCommentBottomViewBackListener, DialogUtil.ShareListener, LiveRoomPlayer.OnShareClickListener {

    //直播状态显示
    private TextView tvLiveStatus;
    //布局根视图
    private View rootView;
    //标题和播放器的分割线
    private View line;

    //点击空白处退出播放器
    private ImageView iv_place_back;
    //点击退出播放页面
    private ImageView iv_back;
    //点击分享
    private ImageView iv_share;
    //直播标题
    private TextView tv_live_title;
    //直播简介
    private TextView tv_open_detail;
    //直播详细介绍
    private TextView tv_live_detail;
    //绑定Fragment的viewPager
    private UnScrollViewPager viewpager;
    //绑定Fragment的指示器
    private MagicIndicator indicator_tabs;
    //适配器
    private LiveRoomPagerAdapter pagerAdapter;
    //直播评论
    private LiveCommentBottomView lcb_comment_view;
    //内容布局
    private LinearLayout llContent;
    //提示错误的布局点击刷新的布局
    private View rl_error_root;
    //如果是图文直播就将图片换掉视频的布局
    private View rl_live_pics;
    //图文直播的图片
    private ImageView iv_live_pics;
    //图文直播的标题
    private TextView rl_live_pics_title;
    //内容区域的FrameLayout
    private FrameLayout fr_content;
    //错误的文字
    private TextView tv_error_message;
    //错误的图片
    private ImageView iv_error;
    //评论数角标
    private TextView badgeView;
    //视频布局
    private LiveRoomPlayer lr_player;
    //vr播放器的布局
    private VRLiveRoomPlayer vr_player;
    private boolean isFirstOpen = true;
    //视频布局
    private RelativeLayout rly_videocontainer;
    //直播播放地址
    private String soonUrl;
    //图文直播的图片地址
    private String thumbUrl;
    //图文直播的文字
    private String title, des;
    //用于判断是直播还是点播的参数.
    private int type;
    //直播id
    private String contentId;
    //图文直播id
    private String txtId;
    //图文循环时间
    private String txtLooperTime;
    //评论循环时间
    private String cmtLooperTime;
    //分享的链接
    private String shareUrl;
    //分享的图片
    private String shareThumb;
    //是否是直播
    private boolean isLive = false;
    //评论id
    private String commentId;
    //点播or直播的类型
    private String liveType;
    //多直播分屏切换
    private List<LiveDataAllBean> live_data_all;
    //多直播分屏切换布局
    private LinearLayout ly_switch;
    //视频开始的加载框
    protected Dialog loadingDialog;
    //判断是否是vr视频
    private boolean isVr = false;
    //vr视频链接
    private String vrUrl = "";
    //分享弹框
    private Dialog dialog = null;

    /*****************************************************************************************************
     * static method
     *****************************************************************************************************/

    /**
     * 跳转直播
     */
    public static void startLive(Context context, String content_id) {
        // Mode 1 makes loadContent request live details through loadLiveDetail and makes
        // updateLiveStatus pick the live badge.
        launch(context, content_id, 1);
    }

    /**
     * 跳转回看
     */
    public static void startReplay(Context context, String content_id) {
        // Mode 2 makes loadContent request a replay through loadVideoPlay and makes
        // updateLiveStatus pick the replay badge.
        launch(context, content_id, 2);
    }

    /**
     * loadContent reads both extras back under these same keys, and any mode other than 1 or 2
     * makes it close the screen.
     */
    private static void launch(Context context, String content_id, int type) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("key_content_id", content_id);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the player is fullscreen, Back only leaves fullscreen; a second press then reaches
        // the default handling and closes the activity.
        if (lr_player != null && lr_player.isIfCurrentIsFullscreen()) {
            lr_player.doBackFromFull();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResult(String errorMessage, int error) {
        // Hides the content and the comment bar and shows the error layout with the message;
        // bindContent reverses all three on a later success. The error code is not used.
        llContent.setVisibility(View.GONE);
        lcb_comment_view.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        tv_error_message.setText(errorMessage);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onLoadStart() {
        // Shows the shared loading dialog; showProgress builds it only once, so this text takes
        // effect only when no dialog exists yet.
        showProgress(ResourceUtil.getString(R.string.wating));
    }

    @Override
    public void onVideoLoaded(VideoPlay videoPlay) {
        // Only the exact string "1" counts as VR; an empty value or any other string means a
        // normal stream.
        boolean isVr = !StringUtils.isEmpty(videoPlay.getIs_vr()) && videoPlay.getIs_vr().equals("1");
        // For replay data, teleid fills both the content id and the picture-text id, isLive is
        // false and no part list is passed, so buildSwitchButtons hides the switch row.
        bindContent(videoPlay.getTitle(), videoPlay.getDes(), videoPlay.getSoonUrl(), videoPlay.getThumb(),
                videoPlay.getShareurl(), videoPlay.getTeleid(), videoPlay.getTeleid(),
                videoPlay.getTxt_commentid(),
                videoPlay.getTxt_looptime(),
                videoPlay.getCmt_looptime(),
                videoPlay.getLive_type(),
                false,
                videoPlay.getShare_thumb(),
                getSupportFragmentManager(),
                null, isVr, videoPlay.getVr_soon_url());
    }

    @Override
    public void onLiveLoaded(Live live) {
        // Uses the same VR rule as onVideoLoaded.
        boolean isVr = !StringUtils.isEmpty(live.getIs_vr()) && live.getIs_vr().equals("1");
        // Live data passes isLive true and the list of parts; buildSwitchButtons turns each entry
        // of that list into one switch button.
        bindContent(live.getTitle(), live.getDescription(), live.getSoonUrl(), live.getThumb(),
                live.getShareurl(), live.getTeleid(), live.getTeleid(),
                live.getTxt_commentid(),
                live.getTxt_looptime(),
                live.getCmt_looptime(),
                live.getLive_type(),
                true,
                live.getShare_thumb(),
                getSupportFragmentManager(),
                live.getLive_data_all(),
                isVr,
                live.getVr_soon_url());
    }

    /************************************************************************************************************
     * activity life cycle
     ************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(getLayoutId());

        init();
        initViews();

        // The presenter is attached before loadContent runs, because loadContent calls it
        // directly.
        mPresenter = new LivePlayPresenter();

        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        loadContent();
        // Runs after loadContent because the badge depends on the type that loadContent reads from
        // the Intent.
        updateLiveStatus();
        // Listeners are bound last, after initViews has filled every view field.
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lr_player != null) {
            // Undoes onPause: the normal player pauses its video there and the VR player pauses
            // its library, and both resume here.
            lr_player.resumeAfterBuffer();
        }
        if (vr_player != null) {
            vr_player.resumeAfterBuffer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new Intent to ShareHelper so that a Weibo share result delivered back to this
        // activity is handled.
        if (ShareHelper.handleWeiboResult(intent)) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lr_player != null) {
            lr_player.onVideoPause();
        }
        if (vr_player != null) {
            vr_player.pauseVRLibrary();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter, then releases all videos through ZVideoManager and the VR
        // player's library before the activity is torn down.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ZVideoManager.releaseAllVideos();
        if (vr_player != null && vr_player.getmVRLibrary() != null) {
            vr_player.getmVRLibrary().onDestroy();
        }
        super.onDestroy();
    }

    /********************************************************************************************************
     * custom method
     ********************************************************************************************************/

    public int getLayoutId() {
        return R.layout.activity_liveroom_view;
    }

    public void initViews() {
        iv_live_pics = (ImageView) findViewById(R.id.iv_live_pics);
        line = findViewById(R.id.line);
        lr_player = (LiveRoomPlayer) findViewById(R.id.lr_player);
        // The VR player is built in code instead of being found in the layout, and it starts
        // hidden; bindContent shows it only for VR videos.
        vr_player = new VRLiveRoomPlayer(this);
        vr_player.setVisibility(View.GONE);
        iv_place_back = (ImageView) findViewById(R.id.iv_place_back);
        rly_videocontainer = (RelativeLayout) findViewById(R.id.rly_videocontainer);
        iv_back = (ImageView) findViewById(R.id.civ_back);
        tvLiveStatus = (TextView)findViewById(R.id.tv_live_status);
        iv_share = (ImageView) findViewById(R.id.civ_share);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        rl_live_pics_title = (TextView) findViewById(R.id.rl_live_pics_title);
        tv_open_detail = (TextView) findViewById(R.id.tv_open_detail);
        tv_live_detail = (TextView) findViewById(R.id.tv_live_detail);
        indicator_tabs = (MagicIndicator) findViewById(R.id.indicator_tabs);
        viewpager = (UnScrollViewPager) findViewById(R.id.viewpager);
        rl_live_pics = findViewById(R.id.rl_live_pics);
        lcb_comment_view = (LiveCommentBottomView) findViewById(R.id.lcb_comment_view);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        // Both players report taps on their own share control through onShareClicked.
        lr_player.setOnShareClick(this);
        vr_player.setOnShareClick(this);
        fr_content = (FrameLayout) findViewById(R.id.fr_content);
        vr_player.setVrFullListener(new VRLiveRoomPlayer.VrFullScreenListener() {
        });
        // The VR player's back button closes the activity directly instead of going through
        // onBackPressed.
        vr_player.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ly_switch = (LinearLayout) findViewById(R.id.ll_live_detail_switch);
    }

    /**
     * 更新直播标签状态
     */
    public void updateLiveStatus() {

        // Type 1 gets the live badge and type 2 the replay badge; any other value leaves the label
        // unchanged.
        switch (type) {
            case 1:
                tvLiveStatus.setBackgroundResource(R.drawable.shape_live_detail_liveing);
                tvLiveStatus.setText("直播中");
                break;
            case 2:
                tvLiveStatus.setBackgroundResource(R.drawable.shape_live_detail_see_back);
                tvLiveStatus.setText("回看");
                break;
        }

        // The label is hidden whatever the type; loadPlayback makes it visible again for video
        // content.
        tvLiveStatus.setVisibility(View.GONE);	//隐藏该标签
    }

    public void bindListeners() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_place_back.setOnClickListener(this);
        tv_live_detail.setOnClickListener(this);
        tv_live_title.setOnClickListener(this);
        tv_open_detail.setOnClickListener(this);
        lcb_comment_view.setOnCommentBottomViewBack(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    public void loadContent() {
        Intent intent = getIntent();
        String content_id ;
        // A null Intent leaves type unchanged and sends no request.
        if (intent != null) {
            content_id = intent.getStringExtra("key_content_id");
            //获取传递过来的类型
            type = intent.getIntExtra("key_type" ,-1);
            switch (type) {
                case 1:
                    //请求直播地址
                    mPresenter.loadLiveDetail(content_id);
                    break;
                case 2:
                    //请求回看地址.
                    mPresenter.loadVideoPlay(content_id ,
                            "Live/index");
                    break;
                // An unknown or missing type closes the screen and shows an error toast.
                default:
                    finish();
                    ToastUtils.showShortToast("参数错误");
                    break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_detail:
                // Toggles the description and keeps the toggle's text and arrow in step through
                // updateDetailToggle.
                if (tv_live_detail.getVisibility() == View.VISIBLE) {
                    tv_live_detail.setVisibility(View.GONE);
                    updateDetailToggle(false);
                } else {
                    tv_live_detail.setVisibility(View.VISIBLE);
                    updateDetailToggle(true);
                }
                break;
            // Both the blank area and the back icon close the activity.
            case R.id.iv_place_back:
            case R.id.civ_back:
                finish();
                break;
            case R.id.civ_share:
                // A new share dialog is built on each tap and kept in dialog; this activity
                // receives the choice through the ShareListener methods.
                dialog = DialogUtil.createShareDialog(this, this);
                dialog.show();
                break;
            case R.id.rl_error_root:
            case R.id.iv_error:
                //重新加载连接点击重置为最开始的状态
                onLoadStart();
                loadContent();
                break;
        }
    }

    @Override
    public void onCommentsClicked() {
        // Index 1 is the comment page, which matches the order in buildFragments and in the tab
        // titles.
        viewpager.setCurrentItem(1);
    }

    @Override
    public void onCommentCountChanged(String count) {
        // badgeView exists only after initIndicator has built the second tab's title, so a count
        // that arrives earlier is dropped.
        if (badgeView != null) {
        	badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(count);
        }
    }

    @Override
    public void onWeixinParentClick() {
        // Uses the link, image, title and description stored by bindContent; before a load
        // succeeds these are still null.
        ShareHelper.shareWebpageToSession(this.shareUrl, shareThumb,
                this.title, this.des);
    }

    @Override
    public void onWeixinTimeLineClick() {
        ShareHelper.shareWebpageToTimeline(this.shareUrl, shareThumb,
                this.title, this.des);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCopyClick() {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将分享链接放到系统剪贴板里。
        cm.setText(this.shareUrl);
        // The toast follows after the link has been put on the clipboard through the older
        // android.text ClipboardManager, which is why the method suppresses deprecation warnings.
        ToastUtils.showLongToast(R.string.copy_success);
    }

    @Override
    public void onWeiBoClick() {
        ShareHelper.shareToWeibo(this, this.shareUrl,
                shareThumb, this.title, this.des);
    }

    @Override
    public void onShareClicked() {
        // Opens the same share dialog as the share icon in onClick, but is reached from inside
        // either player.
        dialog = DialogUtil.createShareDialog(this, this);
        dialog.show();
    }

    /**
     * The expanded state shows the pick-up text with an up arrow, and the collapsed state shows
     * the introduction text with a down arrow.
     */
    private void updateDetailToggle(boolean isExpand) {
        if (isExpand) {
            tv_open_detail.setText(getResources().getString(R.string.pick_up));

            setDrawableRight(tv_open_detail, R.drawable.ic_up);
        } else {
            tv_open_detail.setText(getResources().getString(R.string.introduction));

            setDrawableRight(tv_open_detail, R.drawable.ic_down_detail);
        }
    }

    @SuppressWarnings("deprecation")
    private void setDrawableRight(TextView targetView, int drawableId) {
        Drawable drawableRight = getResources().getDrawable(drawableId);
        // The bounds have to be set here because setCompoundDrawables draws with whatever bounds
        // the drawable already has; here they are its minimum size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight());
        targetView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * 初始化指示器
     */
    public void initIndicator() {

        // The title order matches the fragment order: 0 is the live room page and 1 is the comment
        // page.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add(ResourceUtil.getString(R.string.live_room));
        titles.add(ResourceUtil.getString(R.string.talk_with_others));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs over the full width; the pivot sets where the selected tab
        // settles when the bar scrolls.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(i));
                // A minimum scale of 1.0 keeps the title at its size, so only the color changes
                // between the normal and selected states.
                titleView.setMinScale(1.0f);

                titleView.setNormalColor(ResourceUtil.getColor(R.color.font_333333));
                titleView.setSelectedColor(ResourceUtil.getColor(R.color.orange24));
                titleView.setTextSize(16);

                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index captured for this tab selects the matching page.
                        viewpager.setCurrentItem(i);
                    }
                });

                // Only the comment tab gets a badge. The inflated view is stored in badgeView so
                // onCommentCountChanged can update it, and it stays hidden until a count arrives.
                if (i != 0) {
                    badgeView = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.layout_simple_count_badge, null);
                    badgePagerTitleView.setBadgeView(badgeView);
                    badgeView.setVisibility(View.GONE);
                }

                badgePagerTitleView.setInnerPagerTitleView(titleView);
                // The badge sits 2dp to the right of the title's right edge and 5dp above its top;
                // the negative offset is what moves it upward.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(
                        BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(
                        BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));

                // don't cancel badge when tab selected
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with an 11dp line width draws a fixed-width orange underline with
                // 3dp rounded ends, placed at a 6dp offset.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 11));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(ResourceUtil.getColor(R.color.orange24));

                return indicator;
            }
        });

        indicator_tabs.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider reports a width of 0dp, so SHOW_DIVIDER_MIDDLE adds no space between the
        // tabs.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(BaseApp.getInstance(), 0);
            }
        });

        // Binds the indicator to the pager so that swipes and tab taps stay in sync; bindContent
        // calls this method only after it has set the pager's adapter.
        ViewPagerHelper.bind(indicator_tabs, viewpager);
    }

    private ArrayList<Fragment> buildFragments() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The picture-text page gets the content id, the text id and its loop interval, and the
        // comment page gets the comment id and its interval; this order fixes the page indexes.
        fragments.add(LivePicsTextFragment.newInstance(contentId, txtId, txtLooperTime));          // 图文直播间
        fragments.add(LiveCommentFragment.newInstance(commentId, cmtLooperTime));                          // 评论

        return fragments;
    }


    /**
     * Both the live and the replay path end here. The method stores every value in fields that
     * playback, sharing and the fragments read, then shows the content. It runs again after an
     * error retry, and each run builds a new pager adapter and a new indicator.
     */
    public void bindContent(String title, String des, String soonUrl,
                            String thumbUrl, String shareUrl, String contentId,
                            String txtId, String commentId,
                            String txtLooperTime,String cmtLooperTime,
                            String liveType, boolean isLive, String shareThumb,
                            FragmentManager fragmentManager, List<LiveDataAllBean> live_data_all,boolean isVr,String vrUrl) {

        this.title = title;
        this.des = des;
        this.soonUrl = soonUrl;
        this.isLive = isLive;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;

        //直播id
        this.contentId = contentId;
        //图文id
        this.txtId = txtId;
        this.commentId = commentId;

        //图文心跳时间间隔
        this.txtLooperTime = txtLooperTime;
        this.cmtLooperTime = cmtLooperTime;

        this.liveType = liveType;
        this.shareThumb = shareThumb;
        this.live_data_all = live_data_all;

        //是否是vr视频
        this.isVr = isVr;
        this.vrUrl = vrUrl;

        // VR is kept only for the "video" type, so picture-text content never uses the VR player.
        // liveType is dereferenced directly here, so it must not be null.
        if (!liveType.equals("video")){
            this.isVr = false;
        }
        // Exactly one of the two players is visible after this branch.
        if (this.isVr){
            vr_player.setVisibility(View.VISIBLE);
            lr_player.setVisibility(View.GONE);
        }else{
            vr_player.setVisibility(View.GONE);
            lr_player.setVisibility(View.VISIBLE);
        }
        Logger.logDebug("soonUrl = "+soonUrl);

        // An empty description hides both the toggle and the text. Otherwise the toggle is shown
        // and the text is filled, while the text's visibility is left for onClick to expand.
        if (StringUtils.isEmpty(des)) {
            tv_open_detail.setVisibility(View.GONE);
            tv_live_detail.setVisibility(View.GONE);
        } else {
            tv_open_detail.setVisibility(View.VISIBLE);
            tv_live_detail.setText(des);
        }

        tv_live_title.setText(title);
        rl_live_pics_title.setText(title);

        // Each call builds a new adapter with fresh fragments from the fields set above.
        pagerAdapter = new LiveRoomPagerAdapter(fragmentManager, buildFragments());
        viewpager.setAdapter(pagerAdapter);

        // The share icon appears only when there is a share link.
        if (StringUtils.isEmpty(this.shareUrl)) {
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }

        lcb_comment_view.setCommentData(commentId);

        // Reverses the error state that onResult sets.
        llContent.setVisibility(View.VISIBLE);
        lcb_comment_view.setVisibility(View.VISIBLE);
        rl_error_root.setVisibility(View.GONE);

        // The indicator comes after setAdapter because it binds to the pager, and playback comes
        // after all the fields have been set.
        initIndicator();
        loadPlayback();

        // Both players get the same share data; the shareUrl parameter and the field hold the same
        // value at this point.
        lr_player.setShareBean(new MovieShareWindow.ShareBean(
                title, des, this.shareUrl,
                shareThumb));

        vr_player.setShareBean(new MovieShareWindow.ShareBean(
                title, des, shareUrl,
                shareThumb));

        buildSwitchButtons();


    }

    public void loadPlayback() {

        // Only the "video" type plays in the video container. For example, with isVr true the VR
        // player starts fullscreen with vrUrl, and otherwise the normal player plays soonUrl. Any
        // other type shows the thumbnail as a picture instead.
        if (liveType.equals("video")) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            rl_live_pics.setVisibility(View.GONE);
            rly_videocontainer.setVisibility(View.VISIBLE);
            if (isVr){
                vr_player.loadThumbnail(thumbUrl);
                vr_player.startFullScreenPlay(vrUrl, title);
                vr_player.setLive(isLive);

            }else {
                lr_player.loadThumb(thumbUrl);
                lr_player.play(soonUrl ,title);
                lr_player.setLive(isLive);
            }

        } else {
            // The thumbnail goes into the picture view with the grey2 color resource passed twice,
            // and the video container is hidden.
            ImageLoader.loadImage(this, thumbUrl, iv_live_pics,R.color.grey2,R.color.grey2);
            rly_videocontainer.setVisibility(View.GONE);
            rl_live_pics.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 显示加载框
     */
    public void showProgress(String msg) {
        // An existing dialog is reused, so msg is ignored after the first creation until onRetry
        // clears the dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, msg);
        }
        loadingDialog.show();
    }

    @Override
    public void onRetry() {
        // The dialog is dismissed and dropped only while it is showing, so the next showProgress
        // builds a new one with fresh text; any exception from dismiss is printed and ignored.
        if (isProgressShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isProgressShowing() {
        return (loadingDialog != null && loadingDialog.isShowing());
    }

    private void buildSwitchButtons() {

        // Adds one button per part, while a null or empty list hides the row. For example, three
        // parts give three equal-width buttons labelled with each part's name.
        if (live_data_all != null && live_data_all.size() > 0){
            ly_switch.setVisibility(View.VISIBLE);
            for (int i = 0; i < live_data_all.size(); i++) {
                final LiveDataAllBean liveDataBean = live_data_all.get(i);
                ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.item_live_detail_switch, null);
                final Button button = (Button) view.findViewById(R.id.btn_switch);
                button.setText(liveDataBean.getLive_part_name());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clicks do nothing in VR mode; switching applies only to the normal
                        // player.
                        if (!isVr) {
                            // Clears the selection on the first child of every row, so only the
                            // tapped button stays selected.
                            for (int i = 0; i < ly_switch.getChildCount(); i++) {
                                ViewGroup view = (ViewGroup) ly_switch.getChildAt(i);
                                View child = view.getChildAt(0);
                                child.setSelected(false);
                            }

                            rly_videocontainer.setVisibility(View.VISIBLE);
                            rl_live_pics.setVisibility(View.GONE);
                            // Plays the part's RTMP url under the same title, restores the live
                            // flag and then calls startPlayLogic.
                            lr_player.play(liveDataBean.getLive_rtmp_part_url() ,title);
                            lr_player.setLive(isLive);
                            lr_player.startPlayLogic();
                            v.setSelected(true);
                        }
                    }
                });
                // A width of 0 with weight 1 makes all the buttons share the row equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                view.setLayoutParams(params);
                ly_switch.addView(view);
            }
        }else{
            ly_switch.setVisibility(View.GONE);
        }
    }

    /**
     * 重写onConfigurationChanged
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a visible VR player's library is told about the orientation change; the normal
        // player gets nothing here.
        if (vr_player != null && vr_player.getVisibility() == View.VISIBLE){
            if (vr_player.getmVRLibrary() != null){
                vr_player.getmVRLibrary().onOrientationChanged(this);
            }
        }
    }
}
