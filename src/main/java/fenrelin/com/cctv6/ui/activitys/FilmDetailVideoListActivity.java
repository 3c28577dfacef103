/*
 * Shows a film's detail and video list for an id passed in the launch intent. launch stores the id
 * as an extra. onCreate inflates the layout, wires a FilmDetailPresenter to the detail view, gives
 * the view the id and calls stopRefresh. Back finishes the activity unless JCVideoPlayer.o()
 * returns true, and new intents are passed to ShareUtils.handleIntent.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.FilmDetailPresenter;
import fenrelin.com.cctv6.utils.ShareUtils;
import fenrelin.com.cctv6.ui.views.FilmDetailVideoListView;

public class FilmDetailVideoListActivity extends BaseActivity<FilmDetailPresenter> {
    FilmDetailVideoListView detailView;
    public static void launch(Context c, String id){
        Intent i = new Intent(c,FilmDetailVideoListActivity.class);
        i.putExtra(ID,id);
        c.startActivity(i);
    }

    /**
     * This extra key is shared by launch and onCreate; static initialization sets it before launch
     * runs, even though it is declared later.
     */
    private static String ID = "id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_detail_videolist);
        detailView = (FilmDetailVideoListView) findViewById(R.id.detailview);
        mPresenter = new FilmDetailPresenter(detailView);
        // getStringExtra returns null when the activity was started without the id extra.
        detailView.setId(getIntent().getStringExtra(ID));
        detailView.stopRefresh();

    }


    @Override
    public void onBackPressed() {
        // When this returns true, JCVideoPlayer.t() runs and the activity stays open; otherwise
        // finish() is called directly instead of super.onBackPressed().
        if (JCVideoPlayer.o()) {
            JCVideoPlayer.t();
            return;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (ShareUtils.handleIntent( intent)){

        }
    }
}
