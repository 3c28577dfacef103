/* Stand-in for the OneAPM agent (com.oneapm.agent.android): activity start/stop hooks; records nothing. */
package com.oneapm.agent.android.core.background;

public class ApplicationStateMonitor {

    private static final ApplicationStateMonitor instance = new ApplicationStateMonitor();

    public static ApplicationStateMonitor getInstance() {
        return instance;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
