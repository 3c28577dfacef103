/* Stand-in for the ActivityRouter library (com.github.mzule.activityrouter): callbacks around opening a route, written from this app's calls. */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {
    void notFound(Context context, Uri uri);

    /** @return true to stop the opening */
    boolean beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);
}
