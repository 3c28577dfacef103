/*
 * Callback for a long press on a list item, given its view and position.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5.listener;

import android.view.View;

/**
 * 条目长按事件监听
 */
public interface ItemActionListener {
    public void onItemLongClick(View view, int position);

}
