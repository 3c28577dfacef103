/*
 * Callback for a tap on an adapter item, given the tapped view and its position.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5.listener;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
