/*
 * Opens the hot film list, either unfiltered or for one position id. onCreate builds the presenter
 * around the HotFilmView found in the layout, passes along any position id from the Intent, then
 * starts a refresh.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.HotFilmPresenter;
import fenrelin.com.cctv6.ui.views.HotFilmView;

public class HotFilmActivity extends BaseActivity<HotFilmPresenter> {

    HotFilmView hotView;
    private String posId;

    /**
     * This overload adds no key_posid extra, so onCreate reads null and passes it to the view.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotFilmActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String posId) {
        Intent intent = new Intent(context, HotFilmActivity.class);
        // The key "key_posid" must match the one read in onCreate.
        intent.putExtra("key_posid", posId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_film);
        hotView = findViewById(R.id.hotview);
        mPresenter = new HotFilmPresenter(hotView);
        Intent intent = getIntent();
        if (intent != null) {
            posId = intent.getStringExtra("key_posid");
            hotView.setPosId(posId);
        }
        // The refresh runs whether or not an intent was present, and it runs after the position id
        // is set, so a filtered list loads with that id.
        hotView.startRefresh();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
