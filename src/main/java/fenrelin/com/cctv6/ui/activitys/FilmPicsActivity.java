/*
 * Opens the poster list for one film. start() puts the film id into the Intent, and onCreate finds
 * the FilmPicsView in the layout, builds the presenter around it, gives the view that id and
 * begins loading.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.FilmPicsPresenter;
import fenrelin.com.cctv6.ui.views.FilmPicsView;

/**
 * 电影海报列表
 */
public class FilmPicsActivity extends BaseActivity<FilmPicsPresenter> {

    private static String ID = "id";
    FilmPicsView picsView;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, FilmPicsActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_pics);
        picsView = findViewById(R.id.detailview);
        // The presenter takes the view in its constructor, so findViewById must run first.
        mPresenter = new FilmPicsPresenter(picsView);
        // The id is set before startLoading so that the load can use it. A launch without the
        // extra passes null.
        picsView.setId(getIntent().getStringExtra(ID));
        picsView.startLoading();
    }


    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
