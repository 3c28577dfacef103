/*
 * Opens the movie store screen for one key/value pair. launch writes both values as intent extras,
 * and onCreate reads them back and passes them to the view once its presenter is attached.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.movies.MoviesStorePresenter;
import fenrelin.com.cctv6.ui.views.movies.MoviesStoreView;

public class MoviesStroreActivity extends BaseActivity<MoviesStorePresenter> {
    MoviesStoreView storeView;
    public static void launch(Context c,String params_key,String params_value){
        Intent i = new Intent(c,MoviesStroreActivity.class);
        // These extra names must match the ones read in onCreate, or both values arrive as null.
        i.putExtra("params_key",params_key);
        i.putExtra("params_value",params_value);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviestore);
        storeView = (MoviesStoreView) findViewById(R.id.movies_store_view);
        mPresenter = new MoviesStorePresenter(storeView);
        String k = getIntent().getStringExtra("params_key");
        String v = getIntent().getStringExtra("params_value");

        // Either argument is null if its extra was missing from the intent.
        storeView.loadWithParams(k,v);
    }
}
