/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): a receiver (TV) found on the network. */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
