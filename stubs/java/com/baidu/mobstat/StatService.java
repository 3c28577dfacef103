/* Stand-in for Baidu Mobile Statistics (com.baidu.mobstat): automatic page tracing switch; records and sends nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    /**
     * Does nothing, unlike the real SDK, which traces pages.
     */
    public static void autoTrace(Context context, boolean traceActivity, boolean traceFragment) {
    }
}
