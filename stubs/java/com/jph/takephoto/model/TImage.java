/* Stand-in for the TakePhoto library (com.jph.takephoto): one picked image, written from this app's calls. */
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final FromType fromType;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    /** File path of the (cropped) image. */
    public String getOriginalPath() {
        return originalPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
