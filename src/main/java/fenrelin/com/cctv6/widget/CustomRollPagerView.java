/*
 * Extends RollPagerView so callers can watch page changes: the override keeps the base behaviour,
 * then passes the selected position to one optional listener.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;

/**
 * 重写onPageSelected方法，添加翻页回调
 */
public class CustomRollPagerView extends RollPagerView {
    OnPageSelectedListener pageSelectedListener;
    public CustomRollPagerView(Context context) {
        super(context);
    }

    public CustomRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held; a second call replaces the first, and null stops notifications.
     */
    public void setOnPageSelected(OnPageSelectedListener listener){
        this.pageSelectedListener=listener;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if(pageSelectedListener!=null){
            pageSelectedListener.onPageChanged(position);
        }
    }

    public interface OnPageSelectedListener{
        void onPageChanged(int position);
    }
}
