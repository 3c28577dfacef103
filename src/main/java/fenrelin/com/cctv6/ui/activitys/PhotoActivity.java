/*
 * Full-screen photo viewer: start packs the image paths, the index to open and a PicsDetail into
 * the intent. onCreate reads them back and passes them to PhotoView, which gets a
 * PhotoSavePresenter attached. onNewIntent lets ShareHelper consume a Weibo share result.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.ui.presenter.PhotoSavePresenter;
import fenrelin.com.cctv6.ui.views.PhotoView;
import fenrelin.com.cctv6.utils.ShareHelper;

public class PhotoActivity extends BaseActivity<PhotoSavePresenter> {
    private static final String POSITION = "current_index";
    private static final String ALL = "all";
    private static final String PIC_DETAIL = "pics_detail";
    private PhotoView photo_view;
    /**
     * Stays 1 when the intent lacks the position extra, because loadIntentExtras uses the same
     * default.
     */
    private int currentIndex = 1;
    private ArrayList<String> allPaths = null;
    private PicsDetail picsDetail;

    public static void start(Context context, ArrayList<String> allPaths, int currentIndex, PicsDetail picsDetail) {
        Intent intent = new Intent(context, PhotoActivity.class)
                .putExtra(POSITION, currentIndex)
                .putStringArrayListExtra(ALL, allPaths)
                .putExtra(PIC_DETAIL, picsDetail);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Extras must be read before bindPhotos, which uses all three fields.
        loadIntentExtras();
        photo_view = (PhotoView) findViewById(R.id.photo_view);
        mPresenter = new PhotoSavePresenter(photo_view);
        photo_view.bindPhotos(allPaths, currentIndex, picsDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra(POSITION, 1);
        // The path list and detail are null if start was bypassed and the extras are missing.
        allPaths = intent.getStringArrayListExtra(ALL);
        picsDetail = intent.getParcelableExtra(PIC_DETAIL);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理分享结果
        if (ShareHelper.handleWeiboResult(intent)) {
            return;
        }
    }

}
