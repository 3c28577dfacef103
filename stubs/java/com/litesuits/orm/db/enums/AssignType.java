/* Stand-in for the LiteOrm library (com.litesuits.orm): how a primary key gets its value, written from this app's calls. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The value set on the object is used. */
    BY_MYSELF,
    /** SQLite assigns the next number on insert (an integer key that is 0 or null). */
    AUTO_INCREMENT
}
