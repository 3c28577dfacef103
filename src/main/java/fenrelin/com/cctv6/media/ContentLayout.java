/*
 * A RelativeLayout that sizes itself to the screen: full width and height in landscape, and full
 * width with a 16:9 height in portrait. The size is applied on attach and on each configuration
 * change, and only when layout params already exist.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 内容布局
 */
public class ContentLayout extends RelativeLayout {
	
	public ContentLayout(Context context) {
		super(context);
	}
	
	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		applyLayoutSize(newConfig.orientation);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		updateLayoutSize();
	}
	
	private void applyLayoutSize(int orientation) {
		ViewGroup.LayoutParams params = getLayoutParams();
		// With no layout params there is nothing to resize; onAttachedToWindow runs once the view
		// is in a hierarchy and normally has them.
		if (null != params) {
			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
				params.width = getResources().getDisplayMetrics().widthPixels;
				params.height = getResources().getDisplayMetrics().heightPixels;
			} else {
				params.width = getResources().getDisplayMetrics().widthPixels;
				// The width is divided by 16 in integer arithmetic before the multiply by 9f, so
				// 1080 pixels gives 67 * 9 = 603 rather than 607.
				params.height = (int) (getResources().getDisplayMetrics().widthPixels / 16 * 9f);
			}
			setLayoutParams(params);
		}
	}
	
	private void updateLayoutSize() {
		applyLayoutSize(getResources().getConfiguration().orientation);
	}
}
