/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): performance settings; measures nothing. */
package com.blueware.agent.android;

public class PerformanceConfiguration {

    private static final PerformanceConfiguration instance = new PerformanceConfiguration();

    private boolean enableFps;

    public static PerformanceConfiguration getInstance() {
        return instance;
    }

    public void setEnableFps(boolean enableFps) {
        // Stored only; no frame rate is measured.
        this.enableFps = enableFps;
    }
}
