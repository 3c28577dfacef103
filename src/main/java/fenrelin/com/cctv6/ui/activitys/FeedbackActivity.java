/*
 * Hosts the feedback form. start opens it plainly, and startWithAction also stores an action
 * string under KEY_ACTION. onCreate reads that string and passes it, together with the
 * FeedbackView, to a new FeedbackPresenter.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.contract2.CaptchaContract;
import fenrelin.com.cctv6.ui.presenter.mine.FeedbackPresenter;
import fenrelin.com.cctv6.ui.views.mine.FeedbackView;
import fenrelin.com.cctv6.utils.Logger;

public class FeedbackActivity extends BaseActivity<CaptchaContract.CaptchaPresenter> {
    private FeedbackView feedback;
    private static final String KEY_ACTION = "KEY_ACTION";
    /**
     * This starts empty but becomes null when the page is opened through start, because
     * getStringExtra returns null for a missing key. The presenter receives whichever value
     * results.
     */
    private String action = "";
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(KEY_ACTION, action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (getIntent() != null) {
            action = getIntent().getStringExtra(KEY_ACTION);
            Logger.logDebug("action = " + action);
        }
        feedback = findViewById(R.id.feedback);
        // The FeedbackPresenter is stored in mPresenter, whose type is
        // CaptchaContract.CaptchaPresenter as declared by this class.
        mPresenter = new FeedbackPresenter(feedback, action);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
