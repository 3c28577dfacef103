/*
 * Shows a feedback list. onCreate binds a FeedbackListPresenter to the FeedbackListView in the
 * layout, and onResume asks that view to start loading.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.contract2.ImgCaptchaContract;
import fenrelin.com.cctv6.ui.presenter.mine.FeedbackListPresenter;
import fenrelin.com.cctv6.ui.views.mine.FeedbackListView;

public class FeedbackListActivity extends BaseActivity<ImgCaptchaContract.ImgCaptchaPresenter> {
    private FeedbackListView feedbackView;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        feedbackView = findViewById(R.id.feedback);
        mPresenter = new FeedbackListPresenter(feedbackView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so the list reloads
        // each time the screen comes back to the foreground.
        feedbackView.startLoading();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
