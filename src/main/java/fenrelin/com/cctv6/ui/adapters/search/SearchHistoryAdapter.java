/*
 * Feeds stored search history records to a list view, with a title and a delete icon on each row.
 * getView reuses a row's ViewHolder through the view's tag. It also stores the row position under
 * a second tag key on both the row and its delete icon. One shared click listener reads that
 * position back and passes the adapter, the clicked view and the position to the registered
 * OnHistoryItemClickListener. removeItem drops an entry from the same list and refreshes the rows.
 */
package fenrelin.com.cctv6.ui.adapters.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.db.SearchHisRecordBean;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchHisRecordBean> list;

    public SearchHistoryAdapter(Context context, List<SearchHisRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view that is new or lacks a holder tag is inflated fresh; otherwise its stored holder
        // is reused and findViewById is skipped.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position goes under the layout id as a key, separate from the holder tag. It is
        // rewritten on each bind because a recycled row can move to another position.
        convertView.setTag(R.layout.item_search_history, position);
        convertView.setOnClickListener(onClickListener);
        SearchHisRecordBean item = list.get(position);
        holder.titleView.setText(item.getTitle());
        // The delete icon carries its own copy of the position, because the shared listener reads
        // the tag from whichever view was clicked.
        holder.deleteView.setTag(R.layout.item_search_history, position);
        holder.deleteView.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Serves both the row and its delete icon. The callback receives the clicked view itself, so
     * the listener can tell which one fired; clicks are ignored while no listener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.layout.item_search_history);
            if (onItemClickListener != null) {
                onItemClickListener.onHistoryItemClick(SearchHistoryAdapter.this, v, position);
            }
        }
    };

    /**
     * Removes from the list passed to the constructor, which this adapter holds by reference, so
     * the caller's list shrinks too; an out-of-range position throws IndexOutOfBoundsException
     * from List.remove.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    private static class ViewHolder {

        TextView titleView;
        ImageView deleteView;

        ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    public void setOnItemClickListener(OnHistoryItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnHistoryItemClickListener onItemClickListener;

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(SearchHistoryAdapter adapter, View v, int position);
    }
}
