/* Stand-in for Huawei HMS 2.x (com.huawei.hms.api): an HMS service a client connects to. */
package com.huawei.hms.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
