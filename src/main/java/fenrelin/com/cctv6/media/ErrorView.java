/*
 * Error overlay inside the player. show stores an error id, shows the icon and makes the view
 * visible. A tap on the icon or the retry text reports that stored id back through
 * OnRetryListener. hideError removes the overlay through PopupView.hide.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.NetworkUtils;

public class ErrorView extends PopupView {

    private OnRetryListener onRetryListener;
    private TextView mError, mRetry;
    private ImageView mIcon;
    /**
     * Error id from the last show call and handed to the retry listener; a retry before any show
     * reports 0.
     */
    private int type;

    public ErrorView(Context context) {
        super(context);
        initViews();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_popup_error, this);
        mIcon = (ImageView) findViewById(R.id.mIcon);
        mError = (TextView) findViewById(R.id.mError);
        mRetry = (TextView) findViewById(R.id.mRetry);
        mRetry.setOnClickListener(mRetryListener);
        mIcon.setOnClickListener(mRetryListener);
    }

    /**
     * Shared by the icon and the retry text so both taps behave the same; taps are ignored while
     * no listener is set.
     */
    private final View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onRetryListener != null) {
                onRetryListener.onRetry(type);
            }
        }
    };

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public interface OnRetryListener {
        void onRetry(int id);
    }


    public void show(int id, CharSequence errorMessage, int position) {
        this.type = id;
        // Swaps to the network-error image only when offline; when online the icon keeps whatever
        // image it already had, from the layout or an earlier offline call.
        if (!NetworkUtils.isNetworkConnected()) {
            mIcon.setImageResource(R.mipmap.net_error);
        }
        mError.setText(errorMessage);
        // The message is stored, but its text view is hidden, so only the icon is visible.
        mError.setVisibility(View.GONE);
        mIcon.setVisibility(View.VISIBLE);
        // Every branch, ids 2 and 4 included, hides the retry text, which leaves the icon as the
        // visible tap target for retry.
        switch (id) {
            case 2:
                mRetry.setVisibility(View.GONE);
                break;

            case 4:
                mRetry.setVisibility(View.GONE);
                break;
            default:
                mRetry.setVisibility(View.GONE);
                break;
        }

        setVisibility(VISIBLE);


    }


    public void hideError() {
        hide();
    }

}
