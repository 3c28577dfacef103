/*
 * A single helper that prefers a given Context over a view's; the view must be non-null whenever
 * context is null.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.view.View;

/**
 * Context lookups for views.
 */
public class ContextUtils {

    /**
     * Returns context, or the view's own context when context is null.
     */
    public static Context resolveContext(Context context, View view) {
        return context == null ? view.getContext() : context;
    }
}
