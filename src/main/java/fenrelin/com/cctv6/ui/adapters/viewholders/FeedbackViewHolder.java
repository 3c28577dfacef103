/*
 * Caches the title and time text views of one feedback list row, looked up by id once so the
 * adapter can set them on every bind.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <p>
 * 意见反馈Holder
 * </p>
 */
public class FeedbackViewHolder extends BaseRecHolder {

    public TextView titleView;
    public TextView timeView;

    public FeedbackViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
