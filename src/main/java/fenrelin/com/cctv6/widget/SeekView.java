/*
 * Inflates its layout into itself and keeps the icon and text views, which the two show methods
 * update; showing and hiding the overlay is left to the caller.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * Overlay of the player's seek gesture: a forward or rewind icon and the time sought to.
 */
public class SeekView extends FrameLayout {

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

    private void initViews() {
        // Inflating with this as root attaches the layout's views directly to this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.media_popup_seek, this);
        // If the layout lacks these ids, the fields stay null and the show methods throw.
        mIcon = (ImageView) findViewById(R.id.mSeekIcon);
        mValue = (TextView) findViewById(R.id.mSeekValue);
    }

    /**
     * The time is shown exactly as given; formatting it is up to the caller.
     */
    public void showForward(String seekTime) {
        mIcon.setImageResource(R.drawable.video_icon_forward_normal);
        mValue.setText(seekTime);
    }

    public void showRewind(String seekTime) {
        mIcon.setImageResource(R.drawable.video_icon_recede_normal);
        mValue.setText(seekTime);
    }
}
