/*
 * Lists the user's comments in a RecyclerView: each row shows a two-part date, the comment text, a
 * poster image and the topic title. Rows store their position as a view tag so one shared click
 * listener can look the comment up and open it, through its router URL when present or
 * PushHandlerActivity otherwise. setData replaces the list and appendData adds a page to it.
 */
package fenrelin.com.cctv6.ui.adapters.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.MyComment;
import fenrelin.com.cctv6.ui.activitys.PushHandlerActivity;
import fenrelin.com.cctv6.utils.DensityUtils;

public class MyCommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount works before any data arrives.
     */
    private List<MyComment.CommentsBean> list;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public MyCommentAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void setData(List<MyComment.CommentsBean> list) {
        // Keeps the caller's list itself, so later appendData calls add into that same list; a
        // null list would make getItemCount throw.
        this.list = list;
        notifyDataSetChanged();
    }
    public void appendData(List<MyComment.CommentsBean> list) {
        // The old size is the first new position; for example 20 rows plus a page of 10 notifies
        // inserts at positions 20 through 29.
        int index = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(index, list.size());
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_msg_comment, null);
        return new CommentViewHolder(viewGroup);
    }

    public void bindItem(CommentViewHolder holder, int position) {
        MyComment.CommentsBean commentsBean = list.get(position);
        String d_time = commentsBean.getD_time();
        String m_time = commentsBean.getM_time();

        // Example: d_time 08 and m_time 12 give 08/12; characters 0–1 get 25sp, the slash at index
        // 2 gets 15sp and indexes 3–4 get 15sp.
        SpannableString spannableString = new SpannableString(d_time + "/" + m_time);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(25.0F)), 0, d_time.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(15.0F)), d_time.length(), d_time.length() + 1, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(15.0F)), d_time.length() + 1,
                d_time.length() + 1 + m_time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.dateView.setText(spannableString);
        holder.contentView.setText(commentsBean.getContent());
        // White color resources serve as both image placeholders.
        ImageLoader.loadImage(context, commentsBean.getImg(), holder.posterView, R.color.bg_ffffff, R.color.bg_ffffff);
        holder.topicView.setText(commentsBean.getTopic_title());

        // The tag is refreshed on every bind, so a recycled row always reports its current
        // position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            MyComment.CommentsBean commentsBean = list.get(position);
            openComment(commentsBean);
        }
    };

    /**
     * A non-empty url_router takes priority; otherwise contentid is passed as a string with two
     * empty trailing arguments.
     */
    protected void openComment(MyComment.CommentsBean commentsBean) {
        if (!TextUtils.isEmpty(commentsBean.getUrl_router())) {
            Routers.open(context, commentsBean.getUrl_router());
        } else{
            PushHandlerActivity.openContent(context, commentsBean.getModelid(), String.valueOf(commentsBean
                    .getContentid()), "", "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView contentView;
        public TextView topicView;
        public ImageView posterView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            contentView = itemView.findViewById(R.id.tv_content);
            topicView = itemView.findViewById(R.id.tv_des);
            posterView = itemView.findViewById(R.id.iv_poster);
        }
    }
}
