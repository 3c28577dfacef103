/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): handle given to headers and footers on set-up, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * Passed to RefreshInternal.onInitialized; this app's headers and footers call nothing on it.
 */
public interface RefreshKernel {
}
