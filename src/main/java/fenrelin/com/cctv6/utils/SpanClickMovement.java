/*
 * A link movement method that highlights a ClickableSpan when the finger goes down and fires it
 * when the finger lifts. It maps the touch point to a character offset in the text layout. Touches
 * outside any span clear the selection and pass through to LinkMovementMethod. getInstance hands
 * out one shared instance.
 */
package fenrelin.com.cctv6.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanClickMovement extends LinkMovementMethod {

    private static SpanClickMovement sInstance;

    public static SpanClickMovement getInstance() {
        if (sInstance == null) {
            sInstance = new SpanClickMovement();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if ((action == MotionEvent.ACTION_UP)
                || (action == MotionEvent.ACTION_DOWN)) {
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll; e.g. a touch at y=40 with 10px top padding and 20px scrolled maps to y=50.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            if (link.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // The click fires only when the adjusted y is positive, so a lift inside the
                    // top padding of an unscrolled view does not trigger it, though the event is
                    // still consumed.
                    if (y>0){
                        link[0].onClick(widget);
                    }
                } else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                // Returning true consumes the event, so the base class does not also handle it.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
