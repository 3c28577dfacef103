/*
 * A BaseRecyclerAdapter whose create and bind callbacks hand off to createHolderFromView,
 * createHolder and bindHolder, the same delegation the other adapters in this package use. Its
 * item count is zero, so it shows no item rows.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import fenrelin.com.cctv6.base.BaseRecHolder;

public class CCTV6TabAdapter extends BaseRecyclerAdapter {

    public CCTV6TabAdapter(Context context) {

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createHolderFromView(view);
    }

    public BaseRecHolder createHolderFromView(View view) {
        return null;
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
        return null;
    }

    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {

    }

    /**
     * Returns zero, so the base adapter never asks for item rows and bindHolder is never reached
     * for an item.
     */
    @Override
    public int getAdapterItemCount() {
        return 0;
    }
}
