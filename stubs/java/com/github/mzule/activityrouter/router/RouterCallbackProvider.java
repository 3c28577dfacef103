/* Stand-in for the ActivityRouter library (com.github.mzule.activityrouter): the application's global router callback, written from this app's calls. */
package com.github.mzule.activityrouter.router;

/**
 * Implemented by the Application; its callback is used by every Routers.open without one.
 */
public interface RouterCallbackProvider {
    RouterCallback provideRouterCallback();
}
