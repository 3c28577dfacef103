/* Stand-in for the OneAPM agent (com.oneapm.agent.android): page resume/pause hooks; records nothing. */
package com.oneapm.agent.android.module.analysis;

public class AnalysisModule {

    public static void onResume() {
    }

    public static void onPause() {
    }
}
