/*
 * Load-more footer for SmartRefreshLayout, built from the same layout and tinting as Footer. Once
 * there is no more data, it hides both the hint and the spinner instead of showing a no-more-data
 * message. setNoMoreData stores the flag and redraws when it changes, PullUpToLoad redraws from
 * the stored flag, and onFinish shows the completion hint.
 */
package fenrelin.com.cctv6.widget.smartrefreshlayout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class LiveFooter extends LinearLayout implements RefreshFooter {

    /**
     * Never reassigned in this class, so it stays -1 and onFinish always shows the completion hint
     * and returns 0.
     */
    private int delay = -1;//完成延时
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public LiveFooter(Context context) {
        super(context);
        initViews(context);
    }

    public LiveFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_foot_loading, this);
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        // Tints the spinner's drawable with orange10 using MULTIPLY.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ResourceUtil.getColor(R.color.orange10), PorterDuff.Mode.MULTIPLY);
        mHintView = (TextView) findViewById(R.id.tv_hintview);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        log("setNoMoreData: " + noMoreData);
        // Redraws only when the flag really changes; true is returned in every case.
        if (this.mNoMoreData != noMoreData) {
            this.mNoMoreData = noMoreData;
            updateHint();
        }
        return true;
    }

    /**
     * False at start, so the first PullUpToLoad shows the loading hint and spinner.
     */
    private boolean mNoMoreData;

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
        log("onInitialized: " + height);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        log("onReleased: " + height);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        log("onFinish: " + success);
        // The completion hint stays visible until PullUpToLoad or a flag change runs updateHint
        // again.
        if (delay < 0) {
            mHintView.setText("加载完毕");
            mHintView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            return 0;
        } else {
            return delay;
        }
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
        log("onStateChanged: " + newState);
        switch (newState) {
            // Only this state redraws the footer; all other states are ignored.
            case PullUpToLoad:
                updateHint();
                break;
        }
    }

    private void updateHint() {
        // With no more data, both the text and the spinner are hidden. Otherwise the loading text
        // and spinner are shown, undoing what onFinish hid.
        if (mNoMoreData) {
            mHintView.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
        } else {
            mHintView.setVisibility(VISIBLE);
            mHintView.setText("正在加载");
            mProgressBar.setVisibility(VISIBLE);
        }
    }

    private static void log(String msg) {
        // Uses the same log tag as Footer, so logs from both footers appear under one tag.
        Log.i("RefreshFooter", msg);
    }
}
