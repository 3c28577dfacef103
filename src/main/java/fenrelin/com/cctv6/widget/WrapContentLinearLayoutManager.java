/*
 * Both constructors turn on auto-measure, under which RecyclerView lays out its items while
 * measuring to find a wrap_content size.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that measures its RecyclerView to the size of its items, so a list nested in
 * another list or scroll view with wrap_content takes only the room its items need.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
        // Must be repeated in any constructor added later, or that instance falls back to the
        // default measuring.
        setAutoMeasureEnabled(true);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
