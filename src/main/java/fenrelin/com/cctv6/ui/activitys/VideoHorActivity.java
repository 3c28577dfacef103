/*
 * Shows the hot-film list in a HotFilmView, with a HotFilmPresenter built around that view in
 * onCreate. Each time the screen resumes, the list is refreshed.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.HotFilmPresenter;
import fenrelin.com.cctv6.ui.views.HotFilmView;

public class VideoHorActivity extends BaseActivity<HotFilmPresenter> {
    HotFilmView hotFilmView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hot_film);
        hotFilmView = (HotFilmView) findViewById(R.id.hotview);
        mPresenter = new HotFilmPresenter(hotFilmView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes the list reload after returning from another screen,
        // not just when the activity is first opened.
        hotFilmView.startRefresh();
    }
}
