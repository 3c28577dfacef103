/*
 * Lists live-broadcast appointment entries, binding each bean's thumbnail, title, live-status text
 * and attendee count into a recycled row. The row's button background reflects the bean's status
 * code. Tapping the button hands the bean and its position to an optional listener set through
 * setListener. Tapping anywhere else on the row can only show a short toast. The bean list is held
 * by reference, so callers that change it must notify the adapter.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.utils.ToastUtils;

public class LiveAppointmentAdapter extends BaseAdapter {
    private Context context;
    private List<LiveItem.DatalistBean.ListBean> data;
    /**
     * Package-private and possibly null. getView's click handler checks it at tap time, so it may
     * be set or replaced after rows are bound.
     */
    LiveAppointmentClickListener listener;

    public LiveAppointmentAdapter(Context context, List<LiveItem.DatalistBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }


    public void setListener(LiveAppointmentClickListener listener) {
        this.listener = listener;
    }

    public interface LiveAppointmentClickListener {
        void onItemClick(LiveItem.DatalistBean.ListBean item, int position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LiveAppointmentHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_appointment, null);
            holder = new LiveAppointmentHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_live_appointment_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_live_appointment_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_live_appointment_time);
            holder.number = (TextView) convertView.findViewById(R.id.tv_live_appointment_number);
            holder.button = (Button) convertView.findViewById(R.id.btn_live_appointment);
            convertView.setTag(holder);
        } else {
            holder = (LiveAppointmentHolder) convertView.getTag();
        }
        // getItem returns the bean itself in this adapter, so this cast matches the list's element
        // type.
        final LiveItem.DatalistBean.ListBean item = (LiveItem.DatalistBean.ListBean) getItem(position);
        // Status must be a numeric string, because Integer.parseInt throws NumberFormatException
        // otherwise. Only code 4 gets the disabled background; every other value, including
        // unknown ones, gets the normal order background.
        switch (Integer.parseInt(item.getStatus())) {
            case 1:
                holder.button.setBackgroundResource(R.drawable.btn_order);
                break;
            case 2:
                holder.button.setBackgroundResource(R.drawable.btn_order);
                break;
            case 3:
                holder.button.setBackgroundResource(R.drawable.btn_order);
                break;
            case 4:
                holder.button.setBackgroundResource(R.drawable.btn_order_disable);
                break;
            default:
                holder.button.setBackgroundResource(R.drawable.btn_order);
                break;
        }
        ImageLoader.loadImage(context, item.getThumb(), holder.image, R.color.cr_c5c5c5, R.color.cr_c5c5c5);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getLive_status());
        holder.number.setText(item.getNum_people());
        // Both listeners are replaced on every bind, so a recycled row captures its current item
        // and position rather than those it first showed.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the raw status string rather than the parsed number, so only the exact
                // strings "2" and "4" produce a toast. "1", "3" and any other value do nothing on
                // a row tap.
                switch (item.getStatus()) {
                    case "1":
                        break;
                    case "2":
                        ToastUtils.showShortToast("直播尚未开始");
                        break;
                    case "3":
                        break;
                    case "4":
                        ToastUtils.showShortToast("直播尚未开始，直播前通知你");
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the five child views found once per inflated row.
     */
    class LiveAppointmentHolder {
        ImageView image;
        TextView title;
        TextView time;
        TextView number;
        Button button;
    }
}
