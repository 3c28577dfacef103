/* Stand-in for the XRefreshView library (com.andview.refreshview): RecyclerView adapter base with header and load-more footer, written from this app's calls. */
package com.andview.refreshview.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * Adapter base: subclasses supply the data rows through getAdapterItemCount, onCreateViewHolder(.., boolean)
 * and onBindViewHolder(.., boolean); this class adds an optional header row in front and the
 * load-more footer row at the end.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = -3;
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = -4;

    protected View customLoadMoreView = null;
    protected View customHeaderView = null;
    private boolean footerEnabled = true;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            removeFromParent(customLoadMoreView);
            return getViewHolder(customLoadMoreView);
        } else if (viewType == TYPE_HEADER) {
            removeFromParent(customHeaderView);
            return getViewHolder(customHeaderView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        onBindViewHolder((VH) holder, position - getStart(), true);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + getStart() + (isFooterShowing() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return getAdapterItemViewType(position - getStart());
    }

    /** The footer must implement IFooterCallBack. It starts hidden until a load shows it. */
    public void setCustomLoadMoreView(View footerView) {
        if (!(footerView instanceof IFooterCallBack)) {
            throw new RuntimeException("footerView must implement IFooterCallBack");
        }
        customLoadMoreView = footerView;
        removeFromParent(customLoadMoreView);
        ((IFooterCallBack) footerView).show(false);
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public View setHeaderView(@LayoutRes int id, RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(id,
                new FrameLayout(recyclerView.getContext()), false);
        setHeaderView(headerView, recyclerView);
        return headerView;
    }

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        customHeaderView = headerView;
        removeFromParent(customHeaderView);
        applyFullSpan(recyclerView);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return customHeaderView;
    }

    /** Number of rows before the data: 1 with a header, else 0. */
    public int getStart() {
        return customHeaderView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return customHeaderView != null && position == 0;
    }

    public boolean isFooter(int position) {
        return isFooterShowing() && position >= getAdapterItemCount() + getStart();
    }

    /** Used by XRefreshView: the footer row exists only while pull-to-load is enabled. */
    public void insideEnableFooter(boolean enable) {
        if (footerEnabled != enable) {
            footerEnabled = enable;
            notifyDataSetChanged();
        }
    }

    private boolean isFooterShowing() {
        return customLoadMoreView != null && footerEnabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        applyFullSpan(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (isHeader(position) || isFooter(position))) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /** On a grid, the header and footer rows take the whole width. */
    private void applyFullSpan(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
            }
        });
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
