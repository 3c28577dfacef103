/*
 * Plays one video whose path comes from the launching Intent's "path" extra, using a
 * JCVideoPlayerStandard from the layout with three of its subviews hidden. onCreate sets the
 * layout, then initViews reads the extras, looks up the views, hands the path to the player and
 * starts it, and only then does setListeners attach the back and share buttons. Back presses and
 * onPause are routed through static calls on JCVideoPlayer before default handling.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.VideoDetailPresenter;
import fenrelin.com.cctv6.utils.ToastUtil;

public class VideoDetailHorActivity extends BaseActivity<VideoDetailPresenter> implements View.OnClickListener{
    /**
     * Intent extra keys a caller must use; getStringExtra returns null when an extra is absent, so
     * path and thumb can stay null.
     */
    private static String PATH="path";
    private static String THUMB="thumb";
    private String path=null;
    private String thumb=null;
    JCVideoPlayerStandard videoPlayer;
    ImageView shareButton;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetailhor_view);
        // Order matters: setListeners dereferences the button fields that initViews fills, so
        // calling it first would throw a NullPointerException.
        initViews();
        setListeners();

    }

    private void setListeners() {
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        Intent intent=getIntent();
        path=intent.getStringExtra(PATH);
        thumb=intent.getStringExtra(THUMB);
        shareButton=(ImageView)findViewById(R.id.iv_share);
        backButton=(ImageView)findViewById(R.id.iv_back);
        videoPlayer=(JCVideoPlayerStandard)findViewById(R.id.videoplayer);
        // 隐藏播放器的部分控件
        videoPlayer.W.setVisibility(View.GONE);
        videoPlayer.ae.setVisibility(View.GONE);
        videoPlayer.ac.setVisibility(View.GONE);
        // path goes to the player as read, including null when the launching Intent lacked the
        // "path" extra.
        videoPlayer.a(path,0,"");
        videoPlayer.y();
    }

    @Override
    public void onBackPressed() {
        // When the static check returns true the press is consumed and the activity stays open;
        // otherwise the default back handling finishes it.
        if (JCVideoPlayer.o()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the superclass pause on every pause, not only when leaving the screen.
        JCVideoPlayer.t();
    }

    @Override
    public void onClick(View v) {
        // Only the two toolbar buttons are handled; share currently just shows a "share" toast and
        // back finishes the activity directly.
        switch (v.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_share:
                ToastUtil.show("share");
                break;
        }
    }
}
