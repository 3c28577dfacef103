/* Stand-in for the MD360Player VR library (com.asha.vrlib): the camera looking at the 360 video. */
package com.asha.vrlib;

public class MD360Director {

    /**
     * Stored only; nothing here aims a camera with it.
     */
    private final float pitch;

    private MD360Director(float pitch) {
        this.pitch = pitch;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private float pitch;

        public Builder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public MD360Director build() {
            return new MD360Director(pitch);
        }
    }
}
