/* Stand-in for the MD360Player VR library (com.asha.vrlib): pinch-to-zoom limits. */
package com.asha.vrlib.model;

public class MDPinchConfig {

    private float min = 1f;
    private float max = 5f;
    private float defaultValue = 1f;

    public MDPinchConfig setMin(float min) {
        this.min = min;
        return this;
    }

    public MDPinchConfig setMax(float max) {
        this.max = max;
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }
}
