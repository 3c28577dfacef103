/*
 * A ClickableSpan that forwards taps to a listener given at construction and keeps the parent's
 * link styling except the underline. A null listener makes taps do nothing.
 */
package fenrelin.com.cctv6.utils;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text (a protocol title in an agreement line) that passes taps to a
 * View.OnClickListener. It is drawn in the link colour without an underline. The TextView needs
 * LinkMovementMethod for taps to arrive.
 */
public class ClickSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public ClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call applies the link colour first; only the underline is then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
