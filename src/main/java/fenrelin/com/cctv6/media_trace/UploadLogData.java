/*
 * Wraps a string-to-string map in one Serializable object so it can travel as a single intent
 * extra.
 */
package fenrelin.com.cctv6.media_trace;

import java.io.Serializable;
import java.util.Map;

/**
 * One playback trace record, carried to MediaUploadService as a Serializable intent extra.
 */
public class UploadLogData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field is typed as Map, so serialization only succeeds if the map set here is itself
     * serializable, as HashMap is.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
