/*
 * Search entry screen. launch passes a keyword that onCreate shows as a hint, and each onResume
 * reloads the history and runs a search with an empty query string.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.SearchPresenter;
import fenrelin.com.cctv6.ui.views.SearchView;

public class SearchActivity extends BaseActivity<SearchPresenter> {
    private SearchView search_view;
    /**
     * Replaced in onCreate by the intent extra, which is null when no keyword extra was set.
     */
    private String keyword = "";

    public static void launch(Context context, String k) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", k);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        keyword = getIntent().getStringExtra("keyword");

        search_view = (SearchView) findViewById(R.id.search_view);

        // The presenter must exist before onResume calls it; onCreate always runs before onResume,
        // so this order holds.
        mPresenter = new SearchPresenter(search_view);

        search_view.showHint(keyword);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadHistory();
        // Runs on every resume, not just the first, so returning from another screen repeats both
        // calls.
        mPresenter.search("",1, 10);
    }
}
