/*
 * Shows an image that darkens while pressed: a touch listener set in every constructor applies a
 * colour filter on press and removes it when the gesture ends or is cancelled.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击按下后出现阴影的ImageView
 */
public class ClickImageView extends AppCompatImageView {

	public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setupTouchListener();
	}

	public ClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupTouchListener();
	}

	public ClickImageView(Context context) {
		super(context);

		setupTouchListener();
	}

	/**
	 * 设置按压监听
	 */
	private void setupTouchListener() {
		// Field initialisers have already run when the constructor body calls this, so the
		// listener is not null.
		setOnTouchListener(onTouchListener);
	}

	/**
	 * 按压监听
	 */
	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					applyPressFilter();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Clearing on both UP and CANCEL returns the image to normal even when a
					// parent takes over the gesture.
					setColorFilter(null);
					break;
			}
			// The event is not consumed, so normal click handling still reaches the view.
			return false;
		}
	};

	/**
	 * 按压变暗
	 */
	private void applyPressFilter() {
		ColorMatrix cm = new ColorMatrix();
		// Each colour row keeps its channel and adds -80, leaving alpha unchanged; a red value of
		// 200 becomes 120, clamped at 0.
		cm.set(new float[] { 1, 0, 0, 0, -80, 0, 1, 0, 0, -80, 0, 0, 1, 0, -80, 0, 0, 0, 1, 0 });
		setColorFilter(new ColorMatrixColorFilter(cm));
	}
}
