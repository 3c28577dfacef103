/*
 * Opens the film review list for one category. start() puts the category id and title into the
 * Intent, and onCreate builds the presenter around the FilmReviewView found in the layout, then
 * gives the view both values.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.FilmReviewPresenter;
import fenrelin.com.cctv6.ui.views.FilmReviewView;

/**
 * 影评
 */

public class FilmReviewActivity extends BaseActivity<FilmReviewPresenter> {

    FilmReviewView reviewView;

    /**
     * These empty-string defaults last only until onCreate reads the Intent.
     */
    private String cid = "";
    private String title = "";

    public static String EXTRA_CAT_ID = "catid";
    public static String EXTRA_TITLE = "title";

    public static void start(Context context, String cid, String title) {
        Intent intent = new Intent(context, FilmReviewActivity.class);
        intent.putExtra(EXTRA_CAT_ID, cid);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmreview);
        reviewView = findViewById(R.id.filmreview);
        mPresenter = new FilmReviewPresenter(reviewView);
        // getStringExtra returns null when an extra is absent, so a launch that skips start()
        // replaces these defaults with null.
        cid = getIntent().getStringExtra(EXTRA_CAT_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // The view gets the category only after its presenter exists, so any work it starts has a
        // presenter to use.
        reviewView.setCategory(cid, title);
    }

}
