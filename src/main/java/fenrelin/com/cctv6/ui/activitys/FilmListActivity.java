/*
 * Film list for one category. start puts the catid and title into extras, and onCreate binds a
 * FilmListPresenter to the FilmListView and hands the view both values through setCatalogInfo.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.FilmListPresenter;
import fenrelin.com.cctv6.ui.views.FilmListView;
import fenrelin.com.cctv6.utils.ShareHelper;

public class FilmListActivity extends BaseActivity<FilmListPresenter> {
    /**
     * These static keys are shared by start and onCreate.
     */
    private static String CATID = "catid";
    private static String TITLE = "title";

    FilmListView filmListView;

    public static void start(Context context,String catid,String title){
        Intent intent = new Intent(context, FilmListActivity.class);
        intent.putExtra(CATID, catid);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_list);
        filmListView = (FilmListView) findViewById(R.id.filmlist_view);
        mPresenter = new FilmListPresenter(filmListView);

        String catid = getIntent().getStringExtra(CATID);
        String title = getIntent().getStringExtra(TITLE);

        // setCatalogInfo takes the title first and the catid second, the reverse of start's
        // parameter order.
        filmListView.setCatalogInfo(title,catid);
    }


    @Override
    public void onBackPressed() {
        // Back closes the page with finish instead of the inherited back handling.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this running activity is handed to
        // ShareHelper.handleWeiboResult.
        if (ShareHelper.handleWeiboResult(intent)) {
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
