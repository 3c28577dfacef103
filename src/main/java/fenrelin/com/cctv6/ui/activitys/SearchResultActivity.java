/*
 * Shows search results for a keyword carried in the intent under the key "title". onCreate builds
 * the presenter from the result view, then uses the same string as the view's title and as the
 * search query. Every finish() of this activity plays a custom transition animation.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.SearchResultPresenter;
import fenrelin.com.cctv6.ui.views.SearchResultView;

public class SearchResultActivity extends BaseActivity<SearchResultPresenter> {

    SearchResultView resultView;
    /**
     * One key serves as both the displayed title and the search term.
     */
    private static final String TITLE = "title";
    String titleText = "";

    public static void launch(Context context, String keyword) {

        Intent intent = new Intent(context, SearchResultActivity.class);

        intent.putExtra(TITLE, keyword);

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        resultView = (SearchResultView) findViewById(R.id.content);
        mPresenter = new SearchResultPresenter(resultView);
        // Null when the extra is absent; that null is passed to setTitle and startSearch
        // unchanged.
        titleText = readTitle();
        resultView.setTitle(titleText);
        resultView.startSearch(titleText);
    }

    private String readTitle() {
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(), which is the point where overridePendingTransition sets the
        // animation for the closing transition.
        overridePendingTransition(R.anim.set_activity_in, R.anim.set_activity_out);
    }
}
