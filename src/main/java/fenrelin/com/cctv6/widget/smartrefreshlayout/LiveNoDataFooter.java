/*
 * Footer for XRefreshView that always displays a fixed all-loaded message. The text is set once
 * during construction, and none of the state callbacks change it.
 */
package fenrelin.com.cctv6.widget.smartrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

import fenrelin.com.cctv6.R;

public class LiveNoDataFooter extends LinearLayout implements IFooterCallBack {

    private View mContentView;
    private Context mContext;
    private boolean showing = false;
    private TextView mHintView;

    public LiveNoDataFooter(Context context) {
        super(context);
        initViews(context);
    }

    public LiveNoDataFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflating with this as the root returns this view, so moreView is the footer itself and
        // the layout params below apply to it.
        ViewGroup moreView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.list_foot_live, this);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.ll_content);
        mHintView = (TextView) moreView.findViewById(R.id.tv_hintview);
        // Called here so the message is visible from construction on, not only after the view
        // reports completion.
        onStateComplete();
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView view) {
    }

    @Override
    public void onStateReady() {

    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public int getFooterHeight() {
        return 0;
    }

    @Override
    public void onStateFinish(boolean y) {
    }

    @Override
    public void onStateComplete() {
        // Each call sets the same text and visibility, so repeated calls leave the view unchanged.
        mHintView.setText("已全部加载完毕");
        mHintView.setVisibility(VISIBLE);
    }

    @Override
    public void show(boolean isOnlyFull) {
    }

    @Override
    public boolean isShowing() {
        return false;
    }
}
