/* Stand-in for the LiteOrm library (com.litesuits.orm): object storage in SQLite, written from this app's calls. */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each stored class gets a table (named by @Table, else after the class), with one
 * column per instance field of a simple type (numbers, boolean, char, String, byte[]), named after
 * the field. The table is made, and missing columns added, on first use. The class needs a
 * no-argument constructor and a primary key (see PrimaryKey).
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper mHelper;
    private final Map<Class<?>, EntityTable> mTables = new HashMap<>();
    private boolean mDebugged;

    private LiteOrm(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens (or creates) the database file dbName in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** true logs every statement. */
    public void setDebugged(boolean debugged) {
        mDebugged = debugged;
    }

    /**
     * Inserts the object, or replaces the stored row with the same key. An auto-increment key that
     * is still 0 is assigned and written back to the object.
     *
     * @return the row id, or -1 on failure
     */
    public synchronized long save(Object entity) {
        EntityTable table = getTable(entity.getClass());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        boolean assignKey = table.autoIncrement && isUnset(table.get(table.key, entity));
        ContentValues values = table.toValues(entity, !assignKey);
        log("save " + table.name + " " + values);
        long rowId = db.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (assignKey && rowId != -1) {
            table.setKey(entity, rowId);
        }
        return rowId;
    }

    /** @return the number of rows changed */
    public synchronized int update(Object entity) {
        EntityTable table = getTable(entity.getClass());
        ContentValues values = table.toValues(entity, false);
        log("update " + table.name + " " + values);
        return mHelper.getWritableDatabase().update(table.name, values, table.key.getName() + "=?",
                new String[]{String.valueOf(table.get(table.key, entity))});
    }

    /** @return the number of rows deleted */
    public synchronized int delete(Object entity) {
        EntityTable table = getTable(entity.getClass());
        log("delete " + table.name + " " + table.key.getName() + "=" + table.get(table.key, entity));
        return mHelper.getWritableDatabase().delete(table.name, table.key.getName() + "=?",
                new String[]{String.valueOf(table.get(table.key, entity))});
    }

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        EntityTable table = getTable(qb.getQueryClass());
        String[] args = null;
        if (qb.getWhereArgs() != null) {
            args = new String[qb.getWhereArgs().length];
            for (int i = 0; i < args.length; i++) {
                Object arg = qb.getWhereArgs()[i];
                args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
            }
        }
        log("query " + table.name + " where " + qb.getWhere());
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(table.name, null, qb.getWhere(), args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(qb.getQueryClass().cast(table.fromCursor(cursor)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private EntityTable getTable(Class<?> claxx) {
        EntityTable table = mTables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            table.create(mHelper.getWritableDatabase());
            mTables.put(claxx, table);
        }
        return table;
    }

    private void log(String msg) {
        if (mDebugged) {
            Log.d(TAG, msg);
        }
    }

    private static boolean isUnset(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    /** The table of one class: its name, its columns (fields) and its key. */
    private static final class EntityTable {
        final Class<?> claxx;
        final String name;
        final List<Field> fields = new ArrayList<>();
        Field key;
        boolean autoIncrement;

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            Table tableAnnotation = claxx.getAnnotation(Table.class);
            this.name = tableAnnotation != null ? tableAnnotation.value() : claxx.getName().replace('.', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // A field of any other type gets no column and is neither saved nor loaded,
                    // whereas the library also stores such fields, for instance Serializable
                    // objects as blobs.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = f;
                        autoIncrement = pk.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
            if (key == null) {
                for (Field f : fields) {
                    if ("id".equals(f.getName()) || "_id".equals(f.getName())) {
                        key = f;
                        autoIncrement = "INTEGER".equals(sqlType(f.getType()));
                        break;
                    }
                }
            }
            if (key == null) {
                throw new IllegalArgumentException(claxx.getName()
                        + " has no primary key: add @PrimaryKey or a field named id");
            }
        }

        void create(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                if (f == key) {
                    sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            for (Field f : fields) {
                if (!existing.contains(f.getName())) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }

        static String sqlType(Class<?> type) {
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            if (type == String.class || type == char.class || type == Character.class) {
                return "TEXT";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            return null;
        }

        Object get(Field f, Object entity) {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        ContentValues toValues(Object entity, boolean withKey) {
            ContentValues values = new ContentValues();
            for (Field f : fields) {
                if (f == key && !withKey) {
                    continue;
                }
                Object v = get(f, entity);
                String column = f.getName();
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof Character) {
                    values.put(column, v.toString());
                } else if (v instanceof byte[]) {
                    values.put(column, (byte[]) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(column, ((Number) v).longValue());
                } else {
                    values.put(column, v.toString());
                }
            }
            return values;
        }

        void setKey(Object entity, long rowId) {
            try {
                Class<?> t = key.getType();
                if (t == int.class || t == Integer.class) {
                    key.set(entity, (int) rowId);
                } else if (t == long.class || t == Long.class) {
                    key.set(entity, rowId);
                } else if (t == short.class || t == Short.class) {
                    key.set(entity, (short) rowId);
                } else if (t == byte.class || t == Byte.class) {
                    key.set(entity, (byte) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        Object fromCursor(Cursor cursor) {
            try {
                Constructor<?> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index < 0 || (cursor.isNull(index) && !f.getType().isPrimitive())) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(index));
                    } else if (t == short.class || t == Short.class) {
                        f.set(entity, cursor.getShort(index));
                    } else if (t == byte.class || t == Byte.class) {
                        f.set(entity, (byte) cursor.getInt(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getInt(index) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, cursor.getFloat(index));
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(index));
                    } else if (t == char.class || t == Character.class) {
                        String s = cursor.getString(index);
                        if (s != null && !s.isEmpty()) {
                            f.set(entity, s.charAt(0));
                        }
                    } else if (t == String.class) {
                        f.set(entity, cursor.getString(index));
                    } else if (t == byte[].class) {
                        f.set(entity, cursor.getBlob(index));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot read " + claxx.getName(), e);
            }
        }
    }
}
