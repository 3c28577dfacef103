/*
 * A volume indicator that inflates a popup layout holding an icon and a percentage label. Each
 * setVolume call refreshes both and makes the view visible; nothing in this class hides it again.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

public class VolumeView extends FrameLayout {

    private ImageView mIcon;
    private TextView mValue;

    public VolumeView(Context context) {
        super(context);
        this.initView();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_popup_volume, this);
        mIcon = (ImageView) findViewById(R.id.mVolumeIcon);
        mValue = (TextView) findViewById(R.id.mVolumeValue);
    }

    public void setVolume(float current, float max) {

        // The cast drops the fraction: 7 of 15 gives 46.66, which shows as 46%.
        mValue.setText((int) (100f * current / max) + "%");

        // Both outer branches end in the sound icon, so the icon depends only on whether current
        // is exactly zero, which shows the mute icon.
        if (current < max / 2.f) {
            if (current == 0.f) {
                mIcon.setImageResource(R.drawable.video_icon_mute_normal);
            } else {
                mIcon.setImageResource(R.drawable.video_icon_sound_normal);
            }
        } else {
            mIcon.setImageResource(R.drawable.video_icon_sound_normal);
        }
        this.setVisibility(View.VISIBLE);
    }
}
