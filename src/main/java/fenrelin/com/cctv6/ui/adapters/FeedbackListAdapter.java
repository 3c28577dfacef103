/*
 * Shows feedback entries. Each row has the content text and the add time as stored in
 * FeedbackList. The base adapter's callbacks go to createHolder and bindHolder, and a tap passes
 * the position and the entry to the registered listener. setList replaces the backing list and
 * rebinds every row.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.mine.FeedbackList;
import fenrelin.com.cctv6.ui.adapters.viewholders.FeedbackViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

public class FeedbackListAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Starts empty, so the adapter reports zero rows until setList is called.
     */
    private List<FeedbackList> list;
    private FeedbackItemClickListener onItemClickListener;

    public FeedbackListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createHolderFromView(view);
    }

    /**
     * Views supplied through getViewHolder get a plain SimpleAdapterViewHolder. bindHolder's cast
     * to FeedbackViewHolder matches only holders made by createHolder.
     */
    public BaseRecHolder createHolderFromView(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedbacklist, parent, false);
        return new FeedbackViewHolder(view);
    }


    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final FeedbackList feedback = list.get(position);
        final FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
        viewHolder.titleView.setText(feedback.getContent());
        // The add time is shown exactly as stored, with no formatting.
        viewHolder.timeView.setText(feedback.getAddtime());
        // The listener is called without a null check, so setOnItemClickListener must run before
        // rows can be tapped.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, feedback);
            }
        });
    }

    public void setOnItemClickListener(FeedbackItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every item row shares type 0, which matches the single item layout.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setList(List<FeedbackList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface FeedbackItemClickListener extends BaseOnItemClickListener<FeedbackList> {

    }
}
