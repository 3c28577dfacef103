/*
 * Installs this package's Header and a default Footer on a SmartRefreshLayout; a null layout logs
 * an error and returns without changes.
 */
package fenrelin.com.cctv6.widget.smartrefreshlayout;

import android.content.Context;
import android.util.Log;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 使用SmartRefreshLayout 封装刷新功能，只有下拉刷新，上拉加载更多
 */
public class RefreshLayoutHelper {

    public static void setupRefresh(SmartRefreshLayout refreshLayout, Context context) {
        if (refreshLayout == null) {
            logError("smartRefreshLayout cant be null");
            return;
        }
        refreshLayout.setRefreshHeader(new Header(context));
        // Footer's one-argument constructor keeps delay at -1, so this footer shows its completion
        // hint on finish.
        refreshLayout.setRefreshFooter(new Footer(context));
    }

    private static void logError(String msg) {
        Log.e("RefreshUtil", msg);
    }
}
