/*
 * Hosts a VideoPlayView that loads the video named by the "id", "modelid" and "title" extras,
 * which start() packs into the Intent. initPlayer reads those extras, binds a fresh
 * VideoPlayPresenter to the view and asks the view to load the video; it runs from onCreate and
 * again from onNewIntent, so one activity instance can switch between videos. Lifecycle callbacks
 * forward to the static e.a(): d() in initPlayer and onDestroy, b() on pause, c() on restart and
 * after a share callback, and e() decides whether back is consumed.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiao.nicevideoplayer.e;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.VideoPlayPresenter;
import fenrelin.com.cctv6.utils.ShareUtils;
import fenrelin.com.cctv6.ui.views.VideoPlayView;

public class VideoPlayActivity extends BaseActivity<VideoPlayPresenter> {
    VideoPlayView videoPlayView;
    String videoId, modelId, videoTitle;
    /**
     * The three keys here must match the ones initPlayer reads; a null argument is stored as a
     * null extra and reaches loadVideo as null.
     */
    public static void start(Context context,String videoId, String modelId, String videoTitle ){
        Intent i=new Intent(context,VideoPlayActivity.class);
        i.putExtra("id",videoId);
        i.putExtra("modelid",modelId);
        i.putExtra("title",videoTitle);
        context.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);
        initPlayer();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ShareUtils.isShareCallback(intent)) {
            // 分享回调返回, 则继续播放
            e.a().c();
        } else {
            // 如果是切换视频, 则初始化播放器
            setIntent(intent);
            // setIntent comes first so initPlayer reads the new extras; an Intent without
            // "modelid" is kept as the current Intent but leaves the playing video untouched.
            if (getIntent().getStringExtra("modelid") != null) {
                initPlayer();
            }
        }
    }

    private void initPlayer() {
        e.a().d();
        videoId=getIntent().getStringExtra("id");
        modelId=getIntent().getStringExtra("modelid");
        videoTitle=getIntent().getStringExtra("title");
        videoPlayView=(VideoPlayView)findViewById(R.id.videoplayer);
        // mPresenter is inherited from BaseActivity and is replaced on every initPlayer call, so
        // each switched video gets its own presenter.
        mPresenter=new VideoPlayPresenter(videoPlayView);
        videoPlayView.loadVideo(videoId,modelId,videoTitle);

    }

    @Override
    public void onBackPressed() {
        if (e.a().e()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player call runs before super.onPause, while onRestart below also calls before its
        // super method.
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
        // videoPlayView is assigned in initPlayer, which onCreate always runs, so it is set by the
        // time the activity is destroyed.
        videoPlayView.dismissWaitingDialog();
        e.a().d();
        super.onDestroy();
    }
}
