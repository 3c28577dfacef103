/*
 * Extends the library's BaseViewHolder with click wiring for a whole row and for one child view.
 * Both handlers read the position field when the click happens, so setPosition must be called on
 * each bind for clicks to report the current row.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;

/**
 * <pre>
 *     desc   : 带条目点击与子控件点击监听的ViewHolder
 * </pre>
 */
public class MainViewHolder extends BaseViewHolder {

    public MainViewHolder(View itemView) {
        super(itemView);
    }

    public int position;

    /**
     * Does nothing for a null listener, leaving any earlier row click handler in place.
     */
    public void setItemListener(final OnItemClickListener listener) {
        if (listener != null) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(itemView, position);
                }
            });
        }
    }

    public void setPosition(int pPosition) {
        position = pPosition;
    }

    /**
     * Registers a handler only if the id resolves to a view. A null listener is checked at click
     * time, and the click is passed to onItemLongClick.
     */
    public void setChildClickListener(int pResId, final ItemActionListener listener) {

        final View childView = getView(pResId);
        if (childView != null) {
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(childView, position);
                    }
                }
            });
        }

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
