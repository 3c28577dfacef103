/*
 * View holder base that stores the item view's child with id root, or null if the layout has none.
 */
package fenrelin.com.cctv6.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import fenrelin.com.cctv6.R;

/**
 * @class:BaseRecHolder
 */
public abstract class BaseRecHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public BaseRecHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root);
    }

}
