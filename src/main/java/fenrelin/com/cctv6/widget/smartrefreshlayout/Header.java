/*
 * Pull-down refresh header for SmartRefreshLayout with an arrow icon and a status line. While the
 * user drags, onMoving and onReleased rotate the arrow, and state changes swap the icon and text.
 * onStartAnimator starts a spin and sets the refreshing flag, which blocks further drag rotation.
 * resetHeader clears the flag on initialization or on return to the None state.
 */
package fenrelin.com.cctv6.widget.smartrefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import fenrelin.com.cctv6.R;

public class Header extends LinearLayout implements RefreshHeader {

    /**
     * Divisor that onMoving uses when it computes the arrow's rotation scale.
     */
    private static final float RANGE_PROPORTION = 0.2f;
    private TextView tv_header;
    private ImageView iv_header;
    /**
     * Set by onStartAnimator and cleared only by resetHeader, so drag callbacks leave the spinning
     * icon alone during a refresh.
     */
    boolean refreshing = false;
    private Animation rotation;

    public Header(Context context) {
        super(context);
        initViews(context);
    }

    public Header(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.head_refresh, this);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_header = (TextView) findViewById(R.id.tv_header);
        LinearInterpolator lin = new LinearInterpolator();
        rotation = AnimationUtils.loadAnimation(context, R.anim.set_refresh_header);
        // The interpolator is set after loading, so it replaces any interpolator the animation
        // resource defines.
        rotation.setInterpolator(lin);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//平移
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        log("onInitialized: " + height + " " + maxDragHeight);
        // Puts the view into the idle pull-down look before the first drag.
        resetHeader();
    }

    private void resetHeader() {
        log("reset");
        refreshing = false;
        // Both the rotation and the running animation are cleared, so a spin left from a refresh
        // does not carry into the next pull.
        iv_header.setRotation(0);
        iv_header.clearAnimation();
        iv_header.setImageResource(R.mipmap.ic_pulldown);
        iv_header.setVisibility(VISIBLE);
        tv_header.setText("下拉刷新");
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (refreshing) {
        } else {
            float scale = 1;
            // Below 80% of the trigger height the arrow stays at 0 degrees, so percent 0.5 gives
            // scale 0. Above 100%, scale keeps its initial 1, so percent 1.3 gives 180 degrees.
            if (percent < 0.8f) {
                scale = 0;
            } else if (percent > 1) {
            } else {
                scale = percent / RANGE_PROPORTION;
            }
            iv_header.setRotation(180 * scale);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (refreshing) {
        } else {
            // On release with no refresh in progress, the arrow is set fully turned at 180
            // degrees.
            iv_header.setRotation(180);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        log("onStartAnimator: " + height + " " + maxDragHeight);
        refreshing = true;
        // Rotation is zeroed first so the spin starts from 0 degrees rather than from the angle
        // left by dragging.
        iv_header.setRotation(0);
        iv_header.startAnimation(rotation);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        log("onFinish: " + success);
        // Returning 0 lets the layout close the header with no extra delay.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        log("onStateChanged newState:" + newState);
        switch (newState) {
            // A return to None is where the refreshing flag and the animation are cleared after a
            // refresh.
            case None:
                resetHeader();
                break;
            case PullDownToRefresh:
                iv_header.setImageResource(R.mipmap.ic_pulldown);
                iv_header.setVisibility(VISIBLE);
                tv_header.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                iv_header.setImageResource(R.mipmap.ic_pulldown);
                iv_header.setVisibility(VISIBLE);
                tv_header.setText("松开刷新");
                break;
            // Only the icon and the text change here. The spin is started in onStartAnimator.
            case Refreshing:
                iv_header.setImageResource(R.mipmap.ic_refresh);
                iv_header.setVisibility(VISIBLE);
                tv_header.setText("加载中...");
                break;
        }
    }

    private static void log(String msg) {
        Log.i("RefreshHeader", msg);
    }
}
