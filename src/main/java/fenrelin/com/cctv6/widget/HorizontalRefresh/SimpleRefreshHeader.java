/*
 * Builds a narrow vertical header in code: a small spinner above a one-character-wide hint, so the
 * hint's characters stack as a column beside the list. Outside calls move its state in the order
 * reset, onReadyToRelease, onRefreshing and back to reset, and the constructor leaves it in the
 * idle state.
 */
package fenrelin.com.cctv6.widget.HorizontalRefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * Header shown at the end of a horizontal list while it is pulled: a hint to pull, then to
 * release, then a progress spinner while loading.
 */
public class SimpleRefreshHeader extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView hintView;

    public SimpleRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(8f);
        setPadding(padding, 0, padding, 0);
        progressBar = new ProgressBar(context);
        int size = DensityUtils.dp2px(20f);
        addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        // One em wide, so the hint wraps after each character and reads top to bottom.
        hintView.setEms(1);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the starting state; without it the spinner would show and the hint would be empty.
        reset();
    }

    /**
     * Back to the idle state: pull hint, no spinner.
     */
    void reset() {
        progressBar.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        hintView.setText("滑动加载");
    }

    /**
     * The pull has gone far enough: releasing now starts the refresh.
     */
    void onReadyToRelease() {
        hintView.setText("释放加载");
    }

    /**
     * Hides the hint entirely rather than changing its text; only reset makes it visible again.
     */
    void onRefreshing() {
        hintView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }
}
