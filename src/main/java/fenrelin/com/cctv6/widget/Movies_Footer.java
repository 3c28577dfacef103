/*
 * Subclass of XRefreshView_Footer that adds no behaviour; its two constructors pass through so it
 * can be created in code or inflated from layout XML.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Load-more footer of the movie library list; it shows the loading and end states like the other
 * list footers.
 */
public class Movies_Footer extends XRefreshView_Footer {

    public Movies_Footer(Context context) {
        super(context);
    }

    public Movies_Footer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
