/*
 * Shows the user's comments, with each row showing a time label, the comment text, a thumbnail and
 * the topic title. A click on a row goes to a CommentItemClickListener with the row position and
 * the comment. setComments replaces the list and appendComments adds to it; both call
 * notifyDataSetChanged, so every visible row is rebound. Holders built for item rows look up their
 * views, while holders from getViewHolder leave all view fields null.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.model.bean.mine.MyComment;

public class MyCommentAdapter extends BaseRecyclerAdapter {
    /**
     * setComments stores the caller's list itself, so a later appendComments adds into that same
     * list object.
     */
    private List<MyComment.CommentsBean> list;
    private Context context;
    private CommentItemClickListener onItemClickListener;

    public MyCommentAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        bindCommentHolder((SimpleAdapterViewHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createCommentViewHolder(parent, viewType, isItem);
    }

    public void bindCommentHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final MyComment.CommentsBean comment = list.get(position);
        String dTime = comment.getD_time();
        String mTime = comment.getM_time();
        // Builds "dTime/mTime" with three sizes. For example, dTime "12" and mTime "05" give
        // "12/05": indices 0–1 use 24 dp, the slash at index 2 uses 20 dp, and indices 3–4 use 15
        // dp. dTime must not be null, since its length sets the span bounds.
        SpannableString sp = new SpannableString(dTime + "/" + mTime);
        // AbsoluteSizeSpan takes pixels here, so each dp size is converted through
        // DensityUtils.dp2px first.
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(24.0F)), 0, dTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(20.0F)), dTime.length(), dTime.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F)), dTime.length() + 1, dTime.length() + 1 + mTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.countText.setText(sp);
        holder.contentText.setText(comment.getContent());
        ImageLoader.loadImage(context, comment.getImg(), holder.thumbImage, R.color.grey, R.color.grey);
        holder.descText.setText(comment.getTopic_title());

        // The position is captured at bind time; because every data change calls
        // notifyDataSetChanged, rows are rebound and the captured value is refreshed.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field has no null check, so setOnItemClickListener must be called
                // before any row can be clicked.
                onItemClickListener.onItemClick(position, comment);
            }
        });
    }

    public void setOnItemClickListener(CommentItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    /**
     * Passes isItem false, so this holder's view fields stay null and it must not be used with
     * bindCommentHolder.
     */
    public SimpleAdapterViewHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setComments(List<MyComment.CommentsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SimpleAdapterViewHolder createCommentViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View mView = mInflater.inflate(R.layout.item_my_comment, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(mView, true);
        return vh;
    }

    /**
     * Adds into the current list and refreshes all rows rather than notifying only the inserted
     * range.
     */
    public void appendComments(List<MyComment.CommentsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView contentText;
        public TextView descText;
        public ImageView thumbImage;
        public View rootLayout;

        /**
         * Only when isItem is true are the view ids from item_my_comment looked up; otherwise
         * every field is left null.
         */
        public SimpleAdapterViewHolder(View rootView, boolean isItem) {
            super(rootView);
            if (isItem) {
                this.countText = (TextView) rootView.findViewById(R.id.tv_count);
                this.contentText = (TextView) rootView.findViewById(R.id.tv_content);
                this.descText = (TextView) rootView.findViewById(R.id.tv_des);
                this.thumbImage = (ImageView) rootView.findViewById(R.id.iv_thumb);
                this.rootLayout = rootView.findViewById(R.id.ll_root);
            }
        }
    }

    public interface CommentItemClickListener extends BaseOnItemClickListener<MyComment.CommentsBean> {
    }
}
