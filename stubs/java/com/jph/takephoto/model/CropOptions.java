/* Stand-in for the TakePhoto library (com.jph.takephoto): crop settings, written from this app's calls. */
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private int outputX;
    private int outputY;
    /**
     * This is stored but has no effect in this stub, unlike the library, where true selects
     * TakePhoto's own crop screen over the system one.
     */
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        /** Width of the cropped image in pixels. */
        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        /** Height of the cropped image in pixels. */
        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
