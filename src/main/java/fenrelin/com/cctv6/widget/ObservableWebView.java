/*
 * Overrides onScrollChanged to turn the absolute scroll positions that WebView reports into
 * deltas, and passes them to one optional callback set with setOnScrollChangedCallback.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling, so a page can fade its title bar as the content moves.
 */
public class ObservableWebView extends WebView {

    /**
     * Told how far the content scrolled since the last call, in pixels.
     */
    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }

    /**
     * Null means scrolling is not reported; setting a new callback replaces the old one.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // Deltas come from the new and old offsets: scrolling from t=100 to t=140 gives dy=40,
            // and scrolling back up gives a negative dy.
            onScrollChangedCallback.onScrolled(l - oldl, t - oldt);
        }
    }
}
