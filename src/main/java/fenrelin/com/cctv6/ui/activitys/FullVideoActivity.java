/*
 * Plays one film full screen. start() checks the id before launching. The base-class hooks read
 * the id, set up the player and its listeners, and ask VideoPlayPresenter for the play data. The
 * presenter answers through PlayCallback: onPlay sets up the stream and share options, and
 * onResult shows an error. Lifecycle overrides pause and resume the player and release playback on
 * destroy.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.m1905.videolib.ZVideoManager;
import com.m1905.videolib.videoplayer.NormalPlayer;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.ui.contract.PlayContract;
import fenrelin.com.cctv6.ui.presenter.VideoPlayPresenter;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.MovieShareWindow;
import fenrelin.com.cctv6.widget.player.FullScreenVideoPlayer;

/**
 * 全屏视频播放页面
 */

public class FullVideoActivity extends BaseMVPActivity implements PlayContract.PlayCallback {

    private static String KEY_ID = "key_id";

    private String videoId;

    private FullScreenVideoPlayer fullPlayer;

    /**
     * bindPresenter delegates to createPresenter, so a subclass can override createPresenter to
     * supply another VideoPlayPresenter.
     */
    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context, String id) {
        // TextUtils.isEmpty also covers null. For example, start(ctx, "0") returns without opening
        // any screen.
        if (TextUtils.isEmpty(id) || id.equals("0"))
            return;
        Intent intent = new Intent(context, FullVideoActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    protected VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_full_player;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    public void findView() {
        fullPlayer = findViewById(R.id.fullPlayer);
    }

    @Override
    public void initDatas() {
        // Without an intent, videoId stays null and processLogic passes null to the presenter.
        if (getIntent() != null) {
            videoId = getIntent().getStringExtra(KEY_ID);
        }
    }

    @Override
    public void initView() {
        // This relies on findView having already assigned fullPlayer.
        fullPlayer.showLoadingWithThumb();
        fullPlayer.doFullScreen();
        fullPlayer.getFullscreenButton().setVisibility(View.GONE);
        // Share stays hidden until onPlay finds a share url.
        fullPlayer.setShareIsShow(false);
    }

    @Override
    public void initListener() {
        fullPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Retry reruns processLogic, which repeats the same request with the stored videoId.
        fullPlayer.setOnRetryListener(new NormalPlayer.OnRetryListener() {
            @Override
            public void onRetryGetUrl() {
                processLogic();
            }
        });
    }

    @Override
    public void processLogic() {
        // The cast relies on bindPresenter having supplied a VideoPlayPresenter.
        if (mPresenter != null) {
            ((VideoPlayPresenter) mPresenter).loadVideoPlay(videoId, "Film/Detail");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fullPlayer != null)
            fullPlayer.resumePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fullPlayer != null)
            fullPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZVideoManager.releaseAllVideos();
    }

    @Override
    public void onResult(String message, int errorType) {
        // The message is shown as a toast and the player switches to its error state. errorType is
        // not used here.
        ToastUtils.showShortToast(message);
        if (fullPlayer != null)
            fullPlayer.showError();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPlay(VideoPlay play) {
        // There is no null check on fullPlayer here, so findView must have run before the callback
        // arrives. setUp comes before startPlayWithCheckNet so that the URL is in place when
        // playback starts.
        fullPlayer.setUp(play.getSoonUrl(), false, play.getTitle());
        // A null or empty size becomes "".
        fullPlayer.setFileSize(TextUtils.isEmpty(play.getSoon_filesize()) ? "" : play.getSoon_filesize());
        fullPlayer.startPlayWithCheckNet();
        // Share is offered only with a non-empty share url. A null url hides it again.
        if (!TextUtils.isEmpty(play.getShareurl())) {
            fullPlayer.setShareIsShow(true);
            fullPlayer.setShareBean(
                    new MovieShareWindow.ShareBean(play.getTitle(),
                            play.getDes(), play.getShareurl(), play.getShare_thumb()));
        } else {
            fullPlayer.setShareIsShow(false);
        }
    }
}
