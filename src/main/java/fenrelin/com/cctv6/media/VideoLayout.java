/*
 * A RelativeLayout that resizes itself by orientation. In landscape it fills its parent in both
 * dimensions. In portrait it keeps the full width and takes a height derived from the display
 * width. The size is applied when the view is attached to a window and again on every
 * configuration change.
 */
package fenrelin.com.cctv6.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VideoLayout extends RelativeLayout {

    public VideoLayout(Context context) {
        super(context);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {

        updateLayout(newConfig.orientation);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        updateLayoutForCurrentOrientation();
        super.onAttachedToWindow();
    }

    private void updateLayout(int orientation) {

        ViewGroup.LayoutParams params = this.getLayoutParams();

        // Both triggers edit the existing layout params, so nothing changes while the view has
        // none.
        if (params != null) {

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The integer division happens before the multiply by 9, so the fraction is
                // dropped. A width of 1080 gives 1080 / 16 = 67, then 603 pixels instead of 607.5.
                params.height = (int) (dm.widthPixels / 16 * 9f);
            }

            this.setLayoutParams(params);
        }
    }

    private void updateLayoutForCurrentOrientation() {
        updateLayout(getResources().getConfiguration().orientation);
    }
}
