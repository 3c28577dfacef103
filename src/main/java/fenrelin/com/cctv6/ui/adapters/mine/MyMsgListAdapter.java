/*
 * Lists individual messages, each row showing its content and time, with the same
 * replace-or-append data flow as the other message adapters. Each row's position is stored as a
 * tag and read back by the shared click listener.
 */
package fenrelin.com.cctv6.ui.adapters.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.MyMsgBean;

public class MyMsgListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyMsgBean.ListBean> list;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MsgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public MyMsgListAdapter(Context context) {
        this.context = context;
        // Starts empty so the list is never null before setData.
        this.list = new ArrayList<>();
    }

    public void setData(List<MyMsgBean.ListBean> list) {
        // Stores the caller's list directly; appendData then adds into it, so it must be mutable
        // and non-null.
        this.list = list;
        notifyDataSetChanged();
    }
    public void appendData(List<MyMsgBean.ListBean> list) {
        int index = this.list.size();
        this.list.addAll(list);
        // Notifies only the appended range, starting at the old size.
        notifyItemRangeInserted(index, list.size());
    }

    public MsgViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_msg, null);
        return new MsgViewHolder(viewGroup);
    }

    public void bindItem(MsgViewHolder holder, int position) {

        MyMsgBean.ListBean item = list.get(position);

        holder.contentView.setText(item.getContent());
        holder.timeView.setText(item.getAdd_time());

        // Refreshed on every bind so a recycled row reports its current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            MyMsgBean.ListBean item = list.get(position);
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {

        ImageView headView;
        TextView contentView;
        TextView timeView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_head);
            contentView = itemView.findViewById(R.id.tv_msg);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
