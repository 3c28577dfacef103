/* Stand-in for the LiteOrm library (com.litesuits.orm): marks the primary key field of a stored class, written from this app's calls. */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Without this annotation, a field named "id" or "_id" is the key (auto-increment when it is an
 * integer).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();
}
