/*
 * Pull-to-refresh header for XRefreshView. It inflates its layout into itself and loads a rotation
 * animation with a linear interpolator. Each state callback then swaps the icon and the label:
 * pull-down icon when normal, pull-up icon when ready, a spinning refresh icon while refreshing,
 * and the rotation stopped on finish. hide and show toggle the whole view's visibility, while
 * refresh time and pull progress are ignored. The reported height is the last measured height.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

import fenrelin.com.cctv6.R;

public class XRefreshView_Header extends LinearLayout implements IHeaderCallBack {
    private ViewGroup mContent;
    private Animation rotation;
    private ImageView iv_header;
    private LinearInterpolator linearInterpolator;
    private TextView tv_header;

    public XRefreshView_Header(Context context) {
        super(context);
        initView(context);
    }


    public XRefreshView_Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, inflate returns this, so mContent is the header itself.
        mContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.head_refresh, this);
        //线性插值器
        linearInterpolator = new LinearInterpolator();
        //加载动画
        rotation = AnimationUtils.loadAnimation(context, R.anim.set_refresh_header);
        //设置动画插值器
        rotation.setInterpolator(linearInterpolator);
        // findViewById returns null if head_refresh lacks these ids, and every state callback
        // dereferences them.
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_header = (TextView) findViewById(R.id.tv_header);
    }


    /**
     * The time is ignored; no last-refresh label is shown.
     */
    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    @Override
    public void hide() {
        // GONE also removes the header from layout, not just from view.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onStateNormal() {
        iv_header.setImageResource(R.mipmap.ic_pulldown);
        iv_header.setVisibility(VISIBLE);
        tv_header.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        iv_header.setImageResource(R.mipmap.ic_pullup);
        iv_header.setVisibility(VISIBLE);
        tv_header.setText("松开刷新");

    }

    @Override
    public void onStateRefreshing() {
        iv_header.setImageResource(R.mipmap.ic_refresh);
        iv_header.setVisibility(VISIBLE);
        // Keeps spinning until onStateFinish clears it.
        iv_header.startAnimation(rotation);
        tv_header.setText("加载中...");
    }

    /**
     * b is ignored; success and failure look the same.
     */
    @Override
    public void onStateFinish(boolean b) {
        iv_header.setVisibility(VISIBLE);
        // Stops the rotation started in onStateRefreshing; the icon stays visible.
        iv_header.clearAnimation();
        tv_header.setText("加载完毕");
    }


    /**
     * The icon does not follow the pull distance; all arguments are ignored.
     */
    @Override
    public void onHeaderMove(double fraction, int maxHeadHeight, int headHeight) {

    }

    @Override
    public int getHeaderHeight() {
        // Returns 0 until the header has been measured once.
        return getMeasuredHeight();
    }
}
