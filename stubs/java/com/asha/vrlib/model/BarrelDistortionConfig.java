/* Stand-in for the MD360Player VR library (com.asha.vrlib): lens (barrel) distortion of the glasses mode. */
package com.asha.vrlib.model;

public class BarrelDistortionConfig {

    private boolean defaultEnabled;
    private float scale = 1f;

    public BarrelDistortionConfig setDefaultEnabled(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }
}
