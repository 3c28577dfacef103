/*
 * Builds a header row for a movie search section that shows the group's search title and its
 * result count. Both values are captured once in the constructor from the same bean, so a later
 * change to that bean's data list does not update the count shown.
 */
package fenrelin.com.cctv6.ui.adapters.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class SearchMovieHeaderAdapter extends BaseDelegateAdapter<CCTV6SearchBean.ListBean> {

    private String keyword;
    private String num;

    public SearchMovieHeaderAdapter(Context context, CCTV6SearchBean.ListBean item) {
        super(context, item);
        this.keyword = item.getSearch_lt_title();
        // Counted once here; five data entries give the text "5".
        this.num = item.getData().size() + "";
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_movie_header, parent, false);
        setupHeaderView(view);
        return new MainViewHolder(view);
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // No position lookup is made; the header shows the same two values at any position.
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(keyword);
        // Requests a new layout pass so the title is remeasured for its new text.
        tvTitle.requestLayout();
        holder.setText(R.id.tv_num, num);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, different from the other search adapters' values, so header holders
        // are not handed to other row kinds.
        return 10010;
    }

    private void setupHeaderView(View view) {
        view.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
    }
}
