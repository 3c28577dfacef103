/*
 * Plays one fixed video in a VRLiveRoomPlayer, full screen, as soon as the layout's views are set
 * up. The activity has no presenter and keeps no state of its own beyond the player. It passes its
 * lifecycle to the player: resume and pause go to the player, and destroy and configuration
 * changes go to the player's VR library only when that library exists.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.res.Configuration;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseThemeActivity;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.widget.player.VRLiveRoomPlayer;

public class VRActivity extends BaseThemeActivity {

    VRLiveRoomPlayer player;

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_vr;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        player = (VRLiveRoomPlayer) findViewById(R.id.vrPlayer);
        // Playback starts right in initView, from a fixed source and a fixed second argument, so
        // nothing can change what this screen plays.
        player.startFullScreenPlay("http://video.example/test/google-help-vr.mp4", "2344");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected int getTopViewId() {
        return R.id.rl_title_root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The VR library can be null, so it is only torn down, or told about a new orientation,
        // when the player has created one.
        if (player.getmVRLibrary() != null) {
            player.getmVRLibrary().onDestroy();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(player.getmVRLibrary()!=null){
            Logger.logDebug("onConfigurationChanged  getmVRLibrary");
            player.getmVRLibrary().onOrientationChanged(this);
        }
    }
}
