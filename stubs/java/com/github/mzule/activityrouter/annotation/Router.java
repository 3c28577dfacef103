/* Stand-in for the ActivityRouter library (com.github.mzule.activityrouter): route declaration on an activity, written from this app's calls. */
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on an activity declared in the manifest: each value is a route such as "client/main" or
 * "user/:userId" (a segment starting with ':' matches anything and passes it on as a string extra
 * under that name). Routers reads it at run time, so it is kept at run time here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();
}
