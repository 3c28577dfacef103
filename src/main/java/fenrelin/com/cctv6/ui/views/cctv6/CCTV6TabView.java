/*
 * Hosts the program-guide tab: a title list of days, a ViewPager with one CCTV6PagerFragment per
 * day, loading and error overlays, and a shared video player. loadData asks the presenter for the
 * index. showShowList builds the pages, sets the live URL and starts the presenter's three-minute
 * looper. refreshShowList later updates the existing pages in place, so it needs showShowList to
 * have run first. EventBus ties the pieces together: CCTVPlayUrl events start live or replay
 * playback and record playId. The player's completion posts CCTVPlayComplete with that id, and
 * stopPlay posts CCTVCleanList.
 */
package fenrelin.com.cctv6.ui.views.cctv6;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.m1905.videolib.listener.ZSampleCallBack;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.model.event_bean.BackToHome;
import fenrelin.com.cctv6.model.event_bean.CCTVChangeDay;
import fenrelin.com.cctv6.model.event_bean.CCTVCleanList;
import fenrelin.com.cctv6.model.event_bean.CCTVPlayComplete;
import fenrelin.com.cctv6.model.event_bean.CCTVPlayUrl;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract.main.SearchView;
import fenrelin.com.cctv6.ui.adapters.CCTV6TabPagerAdapter;
import fenrelin.com.cctv6.ui.adapters.CCTV6TabTitleAdapter;
import fenrelin.com.cctv6.ui.fragments.cctv6.CCTV6PagerFragment;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6TabPresenter;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.player.CCTV6VideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCTV6TabView extends RootView<CCTV6TabPresenter> implements View.OnClickListener, SearchView {
    /**
     * Taken from the last show list and used whenever a type 1, live request arrives.
     */
    private String liveUrl = "";
    private String liveString = null;
    private RecyclerView rc_title;
    private ViewPager vp_week;
    private CCTV6TabTitleAdapter cctv6TabTitleAdapter;
    private CCTV6TabPagerAdapter cctv6TabPagerAdapter;

    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_tips;
    private TextView tv_error_message;
    private ImageView iv_error;
    RadioGroup.LayoutParams tabLayoutParams;
    private CCTV6VideoPlayer mNiceVideoPlayer;
    public CCTV6TabView(Context context) {
        super(context);
    }

    public CCTV6TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(ObjectUtils.resolveContext(mContext, this), R.layout.fragment_cctv6_tab_view, this);
    }

    @Override
    protected void initView() {
        rc_title = (RecyclerView) findViewById(R.id.rc_title);
        vp_week = (ViewPager) findViewById(R.id.vp_week);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        cctv6TabTitleAdapter = new CCTV6TabTitleAdapter(getContext());
        rc_title.setLayoutManager(new LinearLayoutManager(getContext()));
        rc_title.setAdapter(cctv6TabTitleAdapter);
        tabLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(40));
        tabLayoutParams.setMargins(DensityUtils.dpToPx(11), DensityUtils.dpToPx(8), DensityUtils.dpToPx(11), DensityUtils.dpToPx(8));
        // Must run after the layout is inflated, because it looks up the player view.
        initPlayer();
    }

    @Override
    protected void initEvent() {
        cctv6TabTitleAdapter.setOnItemClickListener(new CCTV6TabTitleAdapter.TabTitleItemClickListener() {
            @Override
            public void onItemClick(int position, ShowList.WeeklistBean item) {
                selectTab(position, (ShowList.WeeklistBean) item);
            }

            public void selectTab(int position, ShowList.WeeklistBean item) {
                // Moves the pager straight to the chosen day without a smooth scroll.
                vp_week.setCurrentItem(position, false);
            }
        });
        // Tapping the error overlay retries the load through onClick.
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }




    @Override
    public void showError(ApiException e, String message) {
        // Once days are shown, a failure is reported by toast only, so existing content is not
        // covered by the error overlay.
        if (cctv6TabTitleAdapter.getList() != null && cctv6TabTitleAdapter.getList().size() > 0) {
            ToastUtils.showShortToast(message);
        } else {
            rl_error_root.setVisibility(VISIBLE);
            rl_loading_root.setVisibility(GONE);
            tv_error_message.setText(message);
            ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
        }
    }

    @Override
    public void showLoading() {
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
    }

    @Override
    public void setPresenter(CCTV6TabPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    /**
     * Needs setPresenter to have been called, because mPresenter is used without a null check.
     */
    public void loadData() {
        mPresenter.loadIndex();
    }

    private ShowList showList = null;

    public void showShowList(ShowList showList) {
        this.showList = showList;
        ArrayList<CCTV6PagerFragment> fragmentArrayList = new ArrayList<>();
        // The notice bar is shown only when the list carries notice text.
        if (!StringUtils.isEmpty(showList.getNotice_str())) {
            tv_tips.setVisibility(VISIBLE);
            tv_tips.setText(showList.getNotice_str());
        } else {
            tv_tips.setVisibility(GONE);
        }
        cctv6TabTitleAdapter.setList(showList.getWeeklist());
        for (int i = 0; i < showList.getWeeklist().size(); i++) {
            fragmentArrayList.add(CCTV6PagerFragment.newInstance(showList.getWeeklist().get(i)));
        }
        // The host context must be an AppCompatActivity, because its support fragment manager owns
        // the day pages.
        cctv6TabPagerAdapter = new CCTV6TabPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), fragmentArrayList);
        vp_week.setAdapter(cctv6TabPagerAdapter);
        // Keeps every day page alive; seven days give a limit of 6. With a single day the limit is
        // 0, which ViewPager raises to its minimum of 1.
        vp_week.setOffscreenPageLimit(showList.getWeeklist().size() - 1);
        liveUrl = showList.getLiveurl();
        mNiceVideoPlayer.setLiveUrl(liveUrl);
        // 3 * 60 * 1000 = 180000 ms, so the presenter's looper runs every three minutes.
        mPresenter.startLooper(3 * 60 * 1000L);
        // Mode 1 prepares the live stream, the same mode onPlayUrl uses for type 1 requests.
        mNiceVideoPlayer.setUpWithMode(1, liveUrl, "");
        mNiceVideoPlayer.setVideoAllCallBack(new ZSampleCallBack(){
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Carries the current playId, so CCTV6PageView.onPlayComplete can find the
                // finished program by its id.
                EventBus.getDefault().post(new CCTVPlayComplete(url,playId));
            }
        });

    }

    public void refreshShowList(ShowList showList) {
        this.showList = showList;
        liveUrl = showList.getLiveurl();
        mNiceVideoPlayer.setLiveUrl(liveUrl);
        // The visible page gets updateWeek, and every other page gets updateWeekPage. Day i of the
        // new list must line up with page i of the adapter built in showShowList.
        int index = vp_week.getCurrentItem();
        CCTV6PagerFragment fragment = (CCTV6PagerFragment) cctv6TabPagerAdapter.getItem(index);
        fragment.updateWeek(showList.getWeeklist().get(index));
        for (int i = 0; i < vp_week.getAdapter().getCount(); i++) {
            if (i == index) {
                continue;
            }
            if (getPagerFragment(i) != null)
                getPagerFragment(i).updateWeekPage(showList.getWeeklist().get(i));
        }
        // The titles are replaced only when the new list has days, so an empty refresh keeps the
        // old tabs.
        if (cctv6TabTitleAdapter != null && showList.getWeeklist() != null && showList.getWeeklist().size() > 0) {
            cctv6TabTitleAdapter.setList(showList.getWeeklist());
        }

    }

    public void selectTab(int index) {
        // Updates the title's checked state and the page together, so both show the same day.
        cctv6TabTitleAdapter.setCurrentCheckIndex(index);
        vp_week.setCurrentItem(index, false);
    }


    private CCTV6PagerFragment getPagerFragment(int index) {
        CCTV6PagerFragment playFragment = null;
        // Returns null before showShowList has built the adapter, or when the index is past the
        // last page.
        if (cctv6TabPagerAdapter != null && index < cctv6TabPagerAdapter.getCount()) {
            playFragment = (CCTV6PagerFragment) cctv6TabPagerAdapter.getItem(index);
        }
        return playFragment;
    }


    /**
     * Id of the program last requested through onPlayUrl, echoed back in completion events.
     */
    private String playId = "";

    public void playUrl(int playType, String url, String title) {
        // An empty URL, for example a live request before any list has loaded, shows a retry toast
        // and playback is left as it was.
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShortToast(R.string.retry_latter);
        } else {
            Logger.logDebug("liveUrl = " + url);
            mNiceVideoPlayer.startPlayWithMode(playType, url, title);
            // The completion callback is installed again with every new playback.
            mNiceVideoPlayer.setVideoAllCallBack(new ZSampleCallBack(){
                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    EventBus.getDefault().post(new CCTVPlayComplete(url,playId));
                }
            });
        }
    }

    public void stopPlay() {
        // In fullscreen the player is only paused; otherwise playback is ended. Either way the
        // looper stops and CCTVCleanList is posted.
        if (mNiceVideoPlayer.isIfCurrentIsFullscreen()) {
            mNiceVideoPlayer.onVideoPause();
        }else {
            mNiceVideoPlayer.onCompletion();
        }
        mPresenter.stopLooper();
        Logger.logDebug("CCTV tab check stopPlay");
        EventBus.getDefault().post(new CCTVCleanList());
    }

    /**
     * Receives the day change that CCTV6PageView posts at the end of a list, and only shows a
     * playback-finished toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDay(CCTVChangeDay changeDay) {
        //播放结束
        ToastUtils.showShortToast(R.string.film_play_complete);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToHome(BackToHome toHome) {
        stopPlay();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayUrl(CCTVPlayUrl playUrl) {
        // Stored before playback starts, so a later completion event reports this program.
        playId = playUrl.playId;
        // type 1 is the live stream, anything else is a replay
        if (playUrl.type == 1) {
            playUrl(1, liveUrl, "");
        }else {
            playUrl(2, playUrl.url, playUrl.title);
        }
    }

    private void initPlayer() {
        mNiceVideoPlayer = (CCTV6VideoPlayer) findViewById(R.id.nice_video_player);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error_root:
            case R.id.iv_error:
                // Retries only when a presenter is attached; the loading overlay replaces the
                // error overlay first.
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.loadIndex();
                }
                break;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible, one tick runs at once and the three-minute looper restarts. On
        // hiding, playback stops along with the looper.
        if (isVisibleToUser) {
            mPresenter.onLooperTick();
            mPresenter.startLooper(3 * 60 * 1000L);
        } else {
            stopPlay();
            mPresenter.stopLooper();
        }
    }
}
