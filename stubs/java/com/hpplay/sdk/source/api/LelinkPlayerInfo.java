/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): what to play on the receiver. */
package com.hpplay.sdk.source.api;

import java.util.HashMap;
import java.util.Map;

public class LelinkPlayerInfo {

    private int type;
    private String url;
    private final Map<Integer, Object[]> options = new HashMap<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOption(int option, Object... values) {
        options.put(option, values);
    }
}
