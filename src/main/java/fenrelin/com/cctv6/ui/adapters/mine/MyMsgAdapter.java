/*
 * Shows three fixed message categories, system, comment and sublive, each with a count line, and
 * opens the matching list screen on tap. setData rebuilds the three entries from a MyMsgNumBean,
 * and the type string of each entry drives both the text chosen in bindItem and the destination
 * chosen in the click listener.
 */
package fenrelin.com.cctv6.ui.adapters.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;
import fenrelin.com.cctv6.ui.activitys.mine.MyCommentActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MyMsgListActivity;

public class MyMsgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MsgItem> list;
    /**
     * These display labels double as the case keys of both switch statements, so each must stay
     * distinct.
     */
    private static final String MSG_TYPE_SYS = "系统消息";
    private static final String MSG_TYPE_COMMENT = "评论";
    private static final String MSG_TYPE_SUBLIVE = "预约";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MsgTypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyMsgAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void setData(MyMsgNumBean myMsgNumBean) {
        list = new ArrayList<>();
        list.add(new MsgItem(MSG_TYPE_SYS, myMsgNumBean.getSys_msg_num()));
        // The comment entry always gets a count of 0, so bindItem gives it empty text rather than
        // a count.
        list.add(new MsgItem(MSG_TYPE_COMMENT, 0));
        list.add(new MsgItem(MSG_TYPE_SUBLIVE, myMsgNumBean.getSublive_msg_num()));
        notifyDataSetChanged();
    }

    public MsgTypeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_msg_root, null);

        return new MsgTypeViewHolder(viewGroup);
    }

    public void bindItem(MsgTypeViewHolder holder, int position) {
        String type = list.get(position).type;
        int count = list.get(position).count;
        holder.tvMsgType.setText(type);
        if (count > 0) {
            // Example: count 12 puts the digits at index 2; the span covers 2 up to 2 + 2 = 4,
            // coloring just the number.
            SpannableString spannableString = new SpannableString(String.format("您有%d条信息",count));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5252")),2,String.valueOf(count).length()+2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvMsgNum.setText(spannableString);
        } else {
            // Zero or negative counts show a per-type placeholder; the comment type shows nothing.
            switch (type) {
                case MSG_TYPE_SYS:
                    holder.tvMsgNum.setText("暂无系统消息");
                    break;
                case MSG_TYPE_SUBLIVE:
                    holder.tvMsgNum.setText("暂无预约消息");
                    break;
                case MSG_TYPE_COMMENT:
                    holder.tvMsgNum.setText("");
                    break;
            }
        }
        // The position tag lets the single click listener find the entry.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            MsgItem msgItem = list.get(position);
            // System and sublive share one list screen, told apart by the string argument;
            // comments open their own screen.
            switch (msgItem.type) {
                case MSG_TYPE_SYS:
                    MyMsgListActivity.start(context, "system");
                    break;
                case MSG_TYPE_COMMENT:
                    MyCommentActivity.start(context);
                    break;
                case MSG_TYPE_SUBLIVE:
                    MyMsgListActivity.start(context, "sublive");
                    break;
            }
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Pairs a category label with its count.
     */
    private class MsgItem {
        String type;
        int count;

        public MsgItem(String type, int count) {
            this.type = type;
            this.count = count;
        }
    }

    static class MsgTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMsgNum;
        private TextView tvMsgType;

        public MsgTypeViewHolder(View itemView) {
            super(itemView);
            tvMsgType = itemView.findViewById(R.id.tv_msg_type);
            tvMsgNum = itemView.findViewById(R.id.tv_msg_num);
        }
    }
}
