/*
 * Click listener that forwards a click to onDebouncedClick only when more than 1000 ms of
 * wall-clock time have passed since the last forwarded click.
 */
package fenrelin.com.cctv6.click;

import android.view.View;

/**
 * 防连点监听
 */

public abstract class ThrottledClickListener implements View.OnClickListener {


    // 上次点击的时间
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Clicks at T, T+800 and T+1001 forward the first and third; dropped clicks leave
        // lastClickTime unchanged.
        if ((currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    /**
     * 防连点后的点击监听
     *
     * @param v 点击的控件
     */
    public abstract void onDebouncedClick(View v);
}
