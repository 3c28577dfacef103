/* Stand-in for the ActivityRouter library (com.github.mzule.activityrouter): opens the activity that declares a route, written from this app's calls. */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes come from the @Router annotations on the activities in the app's manifest, read once on
 * first use. A uri matches a route when its host and path segments equal the route's segments
 * (the scheme only counts when the route names one); a route segment ":name" matches any segment
 * and passes it as the string extra "name". Query parameters become string extras too, and the
 * whole uri is passed under KEY_RAW_URL.
 */
public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";
    private static final String TAG = "Routers";

    private static List<Mapping> mappings;

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    public static boolean open(Context context, Uri uri) {
        return open(context, uri, getGlobalCallback(context));
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        if (callback != null && callback.beforeOpen(context, uri)) {
            return false;
        }
        boolean success;
        try {
            success = doOpen(context, uri);
        } catch (Throwable e) {
            Log.e(TAG, "open " + uri + " failed", e);
            if (callback != null) {
                callback.error(context, uri, e);
            }
            return false;
        }
        if (callback != null) {
            if (success) {
                callback.afterOpen(context, uri);
            } else {
                callback.notFound(context, uri);
            }
        }
        return success;
    }

    private static RouterCallback getGlobalCallback(Context context) {
        if (context.getApplicationContext() instanceof RouterCallbackProvider) {
            return ((RouterCallbackProvider) context.getApplicationContext()).provideRouterCallback();
        }
        return null;
    }

    private static boolean doOpen(Context context, Uri uri) {
        for (Mapping mapping : getMappings(context)) {
            Bundle extras = mapping.match(uri);
            if (extras != null) {
                Intent intent = new Intent(context, mapping.activity);
                intent.putExtras(extras);
                intent.putExtra(KEY_RAW_URL, uri.toString());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    private static synchronized List<Mapping> getMappings(Context context) {
        if (mappings != null) {
            return mappings;
        }
        List<Mapping> found = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activityInfo : info.activities) {
                    Class<?> activity;
                    try {
                        activity = Class.forName(activityInfo.name);
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    Router router = activity.getAnnotation(Router.class);
                    if (router != null) {
                        for (String format : router.value()) {
                            found.add(new Mapping(format, activity));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the activities", e);
        }
        mappings = found;
        return mappings;
    }

    private static final class Mapping {
        final Class<?> activity;
        final String scheme;
        final List<String> segments;

        Mapping(String format, Class<?> activity) {
            this.activity = activity;
            Uri uri = Uri.parse(format.contains("://") ? format : "route://" + format);
            this.scheme = format.contains("://") ? uri.getScheme() : null;
            this.segments = segmentsOf(uri, true);
        }

        /** @return the extras for a matching uri, or null */
        Bundle match(Uri uri) {
            if (scheme != null && !scheme.equals(uri.getScheme())) {
                return null;
            }
            Bundle extras = match(segmentsOf(uri, true));
            if (extras == null && scheme == null) {
                extras = match(segmentsOf(uri, false));
            }
            if (extras != null) {
                for (String name : uri.getQueryParameterNames()) {
                    extras.putString(name, uri.getQueryParameter(name));
                }
            }
            return extras;
        }

        private Bundle match(List<String> link) {
            if (link.size() != segments.size()) {
                return null;
            }
            Bundle extras = new Bundle();
            for (int i = 0; i < segments.size(); i++) {
                String part = segments.get(i);
                if (part.startsWith(":")) {
                    // Captured segments and query values always arrive as strings here, while the
                    // library's @Router can also declare intParams and similar attributes so that
                    // those extras arrive converted.
                    extras.putString(part.substring(1), link.get(i));
                } else if (!part.equals(link.get(i))) {
                    return null;
                }
            }
            return extras;
        }

        private static List<String> segmentsOf(Uri uri, boolean withHost) {
            List<String> list = new ArrayList<>();
            if (withHost && uri.getHost() != null) {
                list.add(uri.getHost());
            }
            list.addAll(uri.getPathSegments());
            return list;
        }
    }
}
