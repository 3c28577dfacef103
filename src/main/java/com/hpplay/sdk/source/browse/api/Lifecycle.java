/*
 * Declares paired start and stop calls for components that have a lifecycle.
 */
package com.hpplay.sdk.source.browse.api;

public interface Lifecycle {
    void start();

    void stop();
}
