/* Stand-in for the LiteOrm library (com.litesuits.orm): query conditions for one stored class, written from this app's calls. */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private Object[] whereArgs;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /**
     * @param where     SQL condition with '?' for each value, e.g. "title LIKE ?"
     * @param whereArgs the values, bound as parameters
     */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }
}
