/*
 * A popup that shows screen brightness as a percentage with an icon; setBrightness fills in both
 * and makes the view visible, so callers only feed it each new value.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * 亮度提示控件
 */
public class BrightnessView extends PopupView {
	// 图标显示
	private ImageView mIcon;
	// 数值显示
	private TextView mValue;

	public BrightnessView(Context context) {
		super(context);
		initView();
	}
	
	public BrightnessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public BrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.media_popup_brightness, this);
		mIcon = (ImageView) findViewById(R.id.mBrightnessIcon);
		mValue = (TextView) findViewById(R.id.mBrightnessValue);
	}
	
	public void setBrightness(float brightness, float maxBrightness) {
		// The int cast truncates: 0.37 of max 1.0 gives 37.0 and shows 37%, and 0.995 shows 99%.
		// If maxBrightness is 0 the float division gives Infinity or NaN, which the cast turns
		// into Integer.MAX_VALUE or 0.
		mValue.setText((int) ((brightness * 100) / maxBrightness) + "%");
		// 设置图标
		if (brightness >= (maxBrightness / 2)) {
			// From half the maximum upward, e.g. 128 of 255, the normal icon is used; anything
			// lower, zero included, gets the low-brightness icon.
			mIcon.setImageResource(R.drawable.video_icon_brightness_normal);
		} else if (brightness == 0) {
			mIcon.setImageResource(R.drawable.video_icon_lowbrightness_normal);
		} else {
			mIcon.setImageResource(R.drawable.video_icon_lowbrightness_normal);
		}
		setVisibility(VISIBLE);
	}
}
