/*
 * Plays one video described by a VideoPlay passed in the launching intent and offers ways to share
 * it. launch stores the VideoPlay under the "data" extra, and onCreate reads it back into
 * videoPlayDetail, which every share handler then reads. The player is suspended, resumed and
 * released through the NiceVideoPlayerManager singleton in step with the activity lifecycle. The
 * share dialog opens from either the toolbar share icon or the controller's bar callback, and this
 * activity is the dialog's ShareListener.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.a.ImageLoader;
import fenrelin.com.cctv6.d.NetworkUtils;
import fenrelin.com.cctv6.d.ShareDialog;
import fenrelin.com.cctv6.d.ShareDialog.ShareListener;
import fenrelin.com.cctv6.d.ShareUtils;
import fenrelin.com.cctv6.d.ToastUtils;
import fenrelin.com.cctv6.model.bean.VideoPlay;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener,
        TxVideoPlayerController.a_2, ShareListener {

    /**
     * The "data" key must match the one onCreate reads with getSerializableExtra, so VideoPlay has
     * to be Serializable.
     */
    public static void launch(Context context, VideoPlay videoPlay) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("data", videoPlay);
        context.startActivity(intent);
    }


    private NiceVideoPlayer player;

    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_title_text;
    private ImageView iv_share;
    private TxVideoPlayerController controller;
    private VideoPlay videoPlayDetail;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        player = (NiceVideoPlayer) findViewById(R.id.player);

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_title_text.setText(R.string.film_detail);
        iv_back.setOnClickListener(this);

        iv_share.setOnClickListener(this);
        iv_share.setVisibility(View.VISIBLE);

        // The title, thumbnail, play URL and share fields all come from this one object, so the
        // rest of onCreate and every share handler depend on it.
        videoPlayDetail = (VideoPlay) getIntent().getSerializableExtra("data");
        tv_title.setText(videoPlayDetail.getTitle());
        player.setPlayerType(111);
        controller = new TxVideoPlayerController(PlayActivity.this);
        player.setController(controller);
        ImageLoader.a(this, videoPlayDetail.getThumb(), controller.h());
        controller.setTitle(videoPlayDetail.getTitle());
        // The controller is set on the player before the URL is given, so it is in place when
        // playback is prepared.
        player.a(
                videoPlayDetail.getSoonUrl(), null, "");

        controller.a(false);
        controller.setTitle(videoPlayDetail.getTitle());
        // Registering this activity makes the controller call a(), which opens the same share
        // dialog as the toolbar icon.
        controller.setBarEventListener(this);

        // Playback starts by itself only when NetworkUtils.d() returns true; otherwise it waits
        // for the user to start it from the controller.
        if (NetworkUtils.d()) {
            player.a();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player is resumed only when ShareUtils.a accepts the returned intent.
        if (ShareUtils.a(intent)) {
            NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        }
    }

    @Override
    protected void onPause() {
        // Suspending here and resuming in onRestart keeps playback paused while the activity is in
        // the background.
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player manager handles Back first, and the activity closes only when the manager
        // returns false.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            super.onBackPressed();
        }
    }

    @Override
    public void a() {
        // Each call builds a new dialog and replaces the reference held in dialog.
        dialog = ShareDialog.a(this, this);
        dialog.show();
    }

    @Override
    public void onWeixinParentClick() {
        if (videoPlayDetail == null) {
            ToastUtils.a(R.string.retry_latter);
        } else {
            // The title is passed as both of the last two arguments, so the shared title and
            // description are the same text.
            ShareUtils.a(videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(),
                    videoPlayDetail.getTitle(), videoPlayDetail.getTitle());
        }
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (videoPlayDetail == null) {
            ToastUtils.a(R.string.retry_latter);
        } else {
            ShareUtils.b(videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(),
                    videoPlayDetail.getTitle(), videoPlayDetail.getTitle());
        }
    }

    @Override
    public void onCopyClick() {
        if (videoPlayDetail == null) {
            ToastUtils.a(R.string.retry_latter);
        } else {

            // Only the share URL is copied, and the toast confirms it.
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器：
            clip.setText(videoPlayDetail.getShareurl()); // 复制
            ToastUtils.b(R.string.copy_success);
        }
    }

    @Override
    public void onWeiBoClick() {
        if (videoPlayDetail == null) {
            ToastUtils.a(R.string.retry_latter);
        } else {

            // Unlike the WeChat paths, this call also passes the activity.
            ShareUtils.a(this, videoPlayDetail.getShareurl(), videoPlayDetail.getShare_thumb(),
                    videoPlayDetail.getTitle(), videoPlayDetail.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                finish();

                break;
            case R.id.iv_share:
                dialog = ShareDialog.a(this, this);
                dialog.show();
                break;
        }
    }
}
