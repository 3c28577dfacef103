/*
 * Holds a section title and a nested ChildListView for an appointment block. Both are found by id
 * once when the holder is built, so one row can carry its own inner list.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.widget.ChildListView;

/**
 * <pre>
 *     desc   : 预约节目ViewHolder
 * </pre>
 */
public class LiveAppointMentViewHolder extends BaseRecHolder {

    public TextView titleView;
    public ChildListView appointmentList;

    public LiveAppointMentViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_live_appointment_title);
        appointmentList = (ChildListView) itemView.findViewById(R.id.gl_live_appointment);
    }
}
