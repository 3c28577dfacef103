/*
 * A TextView that lets its text be collapsed to a fixed number of lines or expanded to all of
 * them. The collapsed count is fixed once in init. toggle flips the expanded flag, changes
 * maxLines to match and informs the listener. Each setText posts a check, run after layout, that
 * tells the listener whether the text is long enough to need an expand control. Callers should
 * call release when the view is no longer used, so the posted check cannot reach an outdated
 * listener.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows a few lines while collapsed and all of it once expanded; toggle switches
 * between the two. The collapsed line count is the layout's maxLines, or 3 when it sets none.
 */
public class ExpandTextView extends AppCompatTextView {

    /**
     * Used when the layout gives no maxLines.
     */
    private static final int DEFAULT_COLLAPSED_LINES = 3;

    /**
     * Told about the expanded state and whether the text is long enough to need expanding.
     */
    public interface ExpandStateListener {
        /**
         * After each toggle: true when now expanded.
         */
        void onExpandStateChanged(boolean expand);

        /**
         * After new text is laid out: show is true when the text has more lines than the collapsed
         * view shows, so an expand control is needed.
         */
        default void onExpandViewChanged(TextView view, boolean show) {
        }

        /**
         * After each toggle, with the view: true when now expanded.
         */
        default void onTextStateChanged(TextView textView, boolean expand) {
        }
    }

    /**
     * Decided once in init from the layout's maxLines and never changed afterwards.
     */
    private int collapsedLines;
    /**
     * Starts false, so a new view is collapsed; setText does not reset it.
     */
    private boolean expanded;
    private ExpandStateListener listener;

    /**
     * Runs from the message queue after setText, when the new text has been laid out, so getLayout
     * reflects it. With no layout yet, no callback is made.
     */
    private final Runnable checkExpandable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && getLayout() != null) {
                // The line count comes from the full text, not from what maxLines shows. Five
                // lines against three collapsed lines gives true.
                listener.onExpandViewChanged(ExpandTextView.this, getLayout().getLineCount() > collapsedLines);
            }
        }
    };

    public ExpandTextView(Context context) {
        super(context);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int maxLines = getMaxLines();
        // TextView reports Integer.MAX_VALUE when no limit is set, so that value and non-positive
        // values both fall back to 3. maxLines="5" in the layout gives 5.
        collapsedLines = maxLines > 0 && maxLines != Integer.MAX_VALUE ? maxLines : DEFAULT_COLLAPSED_LINES;
        // Setting it here makes a view with no layout limit start collapsed as well.
        setMaxLines(collapsedLines);
    }

    public void setOnExpandStateChangeListener(ExpandStateListener listener) {
        this.listener = listener;
    }

    /**
     * Expands collapsed text and collapses expanded text.
     */
    public void toggle() {
        expanded = !expanded;
        // Integer.MAX_VALUE removes the line limit, so the whole text shows.
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        if (listener != null) {
            // Both callbacks get the same state; onTextStateChanged also receives the view.
            listener.onExpandStateChanged(expanded);
            listener.onTextStateChanged(this, expanded);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's constructor sets text before this class's fields exist.
        if (checkExpandable != null) {
            // Removing first means several setText calls in a row lead to a single check.
            removeCallbacks(checkExpandable);
            post(checkExpandable);
        }
    }

    /**
     * Stops pending work and forgets the listener, when the view leaves its list.
     */
    public void release() {
        // Dropping the listener also makes a check that is already running do nothing.
        removeCallbacks(checkExpandable);
        listener = null;
    }
}
