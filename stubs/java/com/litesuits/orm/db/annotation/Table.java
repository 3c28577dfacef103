/* Stand-in for the LiteOrm library (com.litesuits.orm): names the table of a stored class, written from this app's calls. */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Without this annotation the table is named after the class (full name with '.' as '_').
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
