/*
 * Base FrameLayout for the player's overlay views; it adds only hide, which sets GONE so the view
 * also stops taking layout space.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PopupView extends FrameLayout {

    public PopupView(Context context) {
        super(context);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
