/*
 * Seek indicator overlay: show picks a forward or rewind icon from the direction flag, writes the
 * formatted target position and makes the view visible. showForward and showRewind fix that flag.
 * The view is hidden through PopupView.hide.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.util.TimeFormatter;

public class SeekView extends PopupView {

    private ImageView mIcon;
    private TextView mValue;

    public SeekView(Context context) {
        super(context);
        initViews();
    }

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_popup_seek, this);
        mIcon = (ImageView) findViewById(R.id.mSeekIcon);
        mValue = (TextView) findViewById(R.id.mSeekValue);
    }

    public void show(boolean forward, int position, int duration) {
        if (forward) {
            mIcon.setImageResource(R.drawable.video_icon_forward_normal);
        } else {
            mIcon.setImageResource(R.drawable.video_icon_recede_normal);
        }
        // Only the position is displayed, formatted by TimeFormatter; the duration argument does
        // not change what is shown.
        mValue.setText(TimeFormatter.format(position));
        setVisibility(View.VISIBLE);
    }

    /**
     * Passes true, so the forward icon is used; showRewind passes false for the rewind icon.
     */
    public void showForward(int position, int duration) {
        show(true, position, duration);
    }

    public void showRewind(int position, int duration) {
        show(false, position, duration);
    }

}
