/*
 * Base for the app's RecyclerView adapters built on the refresh-view library's
 * BaseRecyclerAdapter. The library's three-argument bind call is passed unchanged to onBindHolder,
 * and subclasses must also accept an item click listener.
 */
package fenrelin.com.cctv6.base;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * @class:BaseAdapter
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position, boolean isItem) {
        onBindHolder(recyclerHolder, position, isItem);
    }

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position, boolean isItem);

    public abstract void setOnItemClickListener(BaseOnItemClickListener listener);

}
