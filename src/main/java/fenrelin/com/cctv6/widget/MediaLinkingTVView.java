/*
 * Screen-cast control panel that inflates the media_link_tv layout and wires its three text
 * buttons to its own click handler. The repeat button calls the HpplayManager singleton directly,
 * while cancel and change-device go to an optional listener set from outside. show() makes the
 * panel visible and then sizes the icon, device text and buttons for the current orientation; an
 * orientation change runs the same sizing again. setLinkName writes the device line.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.a.HpplayManager;

/**
 * @des：投屏控制View
 */
public class MediaLinkingTVView extends LinearLayout implements View.OnClickListener {
    private TextView tv_device;
    private ImageView iv_link;
    private TextView tv_repeat_link;
    private TextView tv_cancle_link;
    private TextView tv_change_device;

    public MediaLinkingTVView(Context context) {
        super(context);
        initViews();
    }

    public MediaLinkingTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MediaLinkingTVView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The inflated layout must hold all five ids; a missing one leaves its field null, and the
     * listener calls below would then throw.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_link_tv, this);
        tv_device = (TextView) findViewById(R.id.tv_device);
        iv_link = (ImageView) findViewById(R.id.iv_link);
        tv_repeat_link = (TextView) findViewById(R.id.tv_repeat_link);
        tv_cancle_link = (TextView) findViewById(R.id.tv_cancle_link);
        tv_change_device = (TextView) findViewById(R.id.tv_change_device);

        tv_repeat_link.setOnClickListener(this);
        tv_cancle_link.setOnClickListener(this);
        tv_change_device.setOnClickListener(this);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden panel takes no space in its parent.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons register this handler, so any other id matches no case and
        // nothing happens.
        switch (v.getId()) {
            case R.id.tv_repeat_link:
                // Repeat needs no listener: it calls the singleton player directly, so it works
                // even before setOnLinkingTVListener.
                HpplayManager.getInstance().startPlay();
                break;
            case R.id.tv_cancle_link:
                // With no listener set, cancel and change-device clicks are ignored.
                if (onLinkingTVListener != null) {
                    onLinkingTVListener.onCancelLink();
                }
                break;
            case R.id.tv_change_device:
                if (onLinkingTVListener != null) {
                    onLinkingTVListener.onChangeDevice();
                }
                break;
        }
    }

    public void show() {
        // Visibility is set before sizing; the sizing reads the orientation at this moment, so a
        // panel shown after a rotation still gets matching sizes.
        setVisibility(View.VISIBLE);
        updateLayoutByConfiguration();
    }

    public void setRepeatVisiablity(int visibility) {
    }

    public void setLinkName(String name) {
        if (tv_device != null) {
            // String concatenation appends the suffix, so "客厅" gives "客厅投屏中", and a null name
            // gives "null投屏中".
            tv_device.setText(name + "投屏中");
        }
    }

    /**
     * 根据配置更新布局
     */
    private void updateLayoutByConfiguration() {
        // Any failure here, such as a ClassCastException when a child's params are not
        // LinearLayout params, is logged and swallowed; the views changed before it keep their new
        // sizes.
        try {
            int imageWidth;
            int deviceMarginTop;
            int deviceMarginBottom;
            int deviceTextSize;
            int buttonMarginRight;
            int buttonPaddingVertical;
            int buttonPaddingHorizontal;
            int buttonTextSize;
            // Landscape gets larger sizes: for example the icon is 93 units there against 65 in
            // portrait, and the device text 15 against 12.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                imageWidth = DensityUtils.toSizePx(93);
                deviceMarginTop = DensityUtils.toSizePx( 15);
                deviceMarginBottom = DensityUtils.toSizePx( 30);
                buttonMarginRight = DensityUtils.toSpacingPx(15);
                buttonPaddingVertical = DensityUtils.toSpacingPx( 7);
                buttonPaddingHorizontal = DensityUtils.toSpacingPx( 18);
                // These are plain numbers passed to TextView.setTextSize(float), which reads them
                // as sp.
                deviceTextSize = 15;
                buttonTextSize = 14;
            } else {
                imageWidth = DensityUtils.toSizePx(65);
                deviceMarginTop = DensityUtils.toSizePx( 10);
                deviceMarginBottom = DensityUtils.toSizePx( 10);
                buttonMarginRight = DensityUtils.toSpacingPx(10);
                buttonPaddingVertical = DensityUtils.toSpacingPx( 5);
                buttonPaddingHorizontal = DensityUtils.toSpacingPx(12);
                deviceTextSize = 12;
                buttonTextSize = 12;
            }
            Logger.logDebug("imageWidth = "+imageWidth+" deviceMarginTop = "+deviceMarginTop+" deviceTextSize = "+deviceTextSize);
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv_link.getLayoutParams();
            // Width and height take the same value, so the icon is always square.
            ivParams.width = imageWidth;
            ivParams.height = imageWidth;
            iv_link.setLayoutParams(ivParams);
            LinearLayout.LayoutParams tvDeviceParams = (LinearLayout.LayoutParams) tv_device.getLayoutParams();
            // Only the vertical margins vary with orientation; the left and right margins are
            // reset to 0.
            tvDeviceParams.setMargins(0,deviceMarginTop,0,deviceMarginBottom);
            tv_device.setLayoutParams(tvDeviceParams);
            tv_device.setTextSize(deviceTextSize);
            LinearLayout.LayoutParams tvRepeatParams = (LinearLayout.LayoutParams) tv_repeat_link.getLayoutParams();
            // The three buttons share the same right margin, padding and text size; each params
            // change is passed back through setLayoutParams so the new values reach layout.
            tvRepeatParams.setMargins(0,0,buttonMarginRight,0);
            tv_repeat_link.setLayoutParams(tvRepeatParams);
            tv_repeat_link.setPadding(buttonPaddingHorizontal,buttonPaddingVertical,buttonPaddingHorizontal,buttonPaddingVertical);
            tv_repeat_link.setTextSize(buttonTextSize);
            LinearLayout.LayoutParams tvCancleParams = (LinearLayout.LayoutParams) tv_cancle_link.getLayoutParams();
            tvCancleParams.setMargins(0,0,buttonMarginRight,0);
            tv_cancle_link.setLayoutParams(tvCancleParams);
            tv_cancle_link.setPadding(buttonPaddingHorizontal,buttonPaddingVertical,buttonPaddingHorizontal,buttonPaddingVertical);
            tv_cancle_link.setTextSize(buttonTextSize);
            LinearLayout.LayoutParams tvChangeParams = (LinearLayout.LayoutParams) tv_change_device.getLayoutParams();
            tvChangeParams.setMargins(0,0,buttonMarginRight,0);
            tv_change_device.setLayoutParams(tvChangeParams);
            tv_change_device.setPadding(buttonPaddingHorizontal,buttonPaddingVertical,buttonPaddingHorizontal,buttonPaddingVertical);
            tv_change_device.setTextSize(buttonTextSize);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("MediaLinkingTVView showByConfiguration Exception = "+e.getMessage());
        }
    }

    /**
     * 屏幕方向改变时处理
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Orientation is read again from the resources inside the update rather than from
        // newConfig, and the update runs even while the panel is hidden.
        super.onConfigurationChanged(newConfig);
        // 当屏幕方向改变时，更新布局
        updateLayoutByConfiguration();
    }


    /**
     * Receives only the cancel and change-device clicks; repeat clicks never reach it.
     */
    public interface OnLinkingTVListener {
        void onCancelLink();
        void onChangeDevice();
    }

    public OnLinkingTVListener getOnLinkingTVListener() {
        return onLinkingTVListener;
    }

    public void setOnLinkingTVListener(OnLinkingTVListener onLinkingTVListener) {
        // Passing null turns off the cancel and change-device callbacks.
        this.onLinkingTVListener = onLinkingTVListener;
    }
    private OnLinkingTVListener onLinkingTVListener;
}
