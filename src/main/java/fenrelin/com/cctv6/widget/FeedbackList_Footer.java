/*
 * Supplies the footer view for an XRefreshView feedback list. It inflates the footer_feedback
 * layout into itself and reports its own measured height to the refresh view through the footer
 * callback.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

import fenrelin.com.cctv6.R;

/**
 * @des：留言列表Footer view
 */
public class FeedbackList_Footer extends LinearLayout implements IFooterCallBack {
    private Context mContext;
    private boolean showing = false;

    public FeedbackList_Footer(Context context) {
        super(context);
        initView(context);
    }

    public FeedbackList_Footer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    @Override
    public void onStateFinish(boolean isSuccess) {
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {

    }

    @Override
    public void onStateReady() {
        show(true);
    }

    @Override
    public void onStateRefreshing() {
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public int getFooterHeight() {
        // The measured height is 0 until the first measure pass, so a height asked for before
        // layout comes back as 0.
        return getMeasuredHeight();
    }

    @Override
    public void onStateComplete() {
    }

    @Override
    public void show(boolean isSuccess) {

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    private void initView(Context context) {
        mContext = context;
        // With a non-null root, inflate attaches the layout's views to this footer and returns the
        // footer itself, so the next line sets the footer's own params to full width and content
        // height.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.footer_feedback, this);
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
