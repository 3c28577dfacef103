/*
 * Load-more footer for XRefreshView. It inflates its layout into itself and tints the spinner, and
 * each refresh-view callback then sets the hint text and the spinner's visibility. Ready hides
 * both, and refreshing shows both with a loading text; both of these also expand the footer
 * through show(). show() collapses the inner content to zero height rather than hiding the view,
 * and the showing flag records the last value applied. Finish and complete change only the text
 * and spinner, leaving the height as it was.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class XRefreshView_Footer extends LinearLayout implements IFooterCallBack {

    private Context mContext;
    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    /**
     * Starts false until the first posted show() runs.
     */
    private boolean showing = false;

    public XRefreshView_Footer(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshView_Footer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Nothing changes when auto load-more is off.
     */
    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {

    }

    @Override
    public void onStateReady() {
        mHintView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        show(true);
    }

    @Override
    public void onStateRefreshing() {
        mHintView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mHintView.setText("正在加载");
        show(true);
    }

    /**
     * No visual change when the release-to-load point is reached.
     */
    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public void onStateFinish(boolean b) {
        mHintView.setText("加载完毕");
        mHintView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void onStateComplete() {
        // Like onStateFinish, this leaves the current height in place.
        mHintView.setText("没有更多");
        mHintView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void show(boolean b) {
        final boolean flush = b;
        // Runs later from the message queue. showing changes only then, so isShowing() may still return
        // the old value right after this call.
        post(new Runnable() {
            @Override
            public void run() {
                showing = flush;
                // The cast requires ll_content's layout params to be LinearLayout.LayoutParams.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
                        .getLayoutParams();
                // Height 0 collapses the content while the footer itself stays visible.
                lp.height = flush ? LayoutParams.WRAP_CONTENT : 0;
                mContentView.setLayoutParams(lp);
            }
        });
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        // Height from the last measure pass, 0 before the first; it follows the collapsed or
        // expanded content.
        return getMeasuredHeight();
    }

    private void initView(Context context) {
        this.mContext = context;
        // With a non-null root, inflate attaches the layout to this and returns this, so parent is
        // the footer itself and gets match_parent by wrap_content params.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.list_foot_loading, this);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mContentView = parent.findViewById(R.id.ll_content);
        mProgressBar = (ProgressBar) parent.findViewById(R.id.mProgressBar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                ResourceUtil.getColor(R.color.orange10), PorterDuff.Mode.MULTIPLY);
        mHintView = (TextView) parent.findViewById(R.id.tv_hintview);
    }
}
