/*
 * Recovers the raw URL the router stored in an intent extra and parses it into a Uri, returning
 * null when StringUtils.isEmpty reports it empty.
 */
package fenrelin.com.cctv6.utils;

import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

/**
 * @描述 Itent 工具扩展类
 */

public class IntentUtil {
    public static Uri getRawUri(Intent intent) {
        String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        return StringUtils.isEmpty(rawUrl) ? null : Uri.parse(rawUrl);
    }
}
