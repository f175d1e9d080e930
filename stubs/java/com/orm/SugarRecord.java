/*
 * Plain stand-in for SugarRecord of the Sugar ORM library (com.github.satyan:sugar), written for
 * this project because the library is not available. Only the members the app calls are here. As
 * in Sugar, a record class maps to the table named after the class in upper snake case
 * (AgenciaOutput -> AGENCIA_OUTPUT), each non-static, non-transient field of a simple type
 * (String, numbers, boolean) to a column named the same way, and the row id to ID. Tables are
 * created on first use. Values and where arguments always go as SQL parameters.
 */
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Record classes map to tables through reflection, and each table is created on the first call
 * that touches its class; Sugar instead builds the whole schema when the database is created and
 * migrates it by version.
 */
public class SugarRecord<T> {

    private static final Set<Class<?>> createdTables = new HashSet<>();

    private Long id = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Inserts the record, or replaces the row with the same id, and returns the id.
     */
    public long save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            putValue(values, field, this);
        }
        if (id != null) {
            values.put("ID", id);
        }
        id = db.insertWithOnConflict(tableName(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    public boolean delete() {
        if (id == null) {
            return false;
        }
        return database(getClass()).delete(tableName(getClass()), "ID = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public static <T> T findById(Class<T> type, Long id) {
        List<T> list = find(type, "ID = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> listAll(Class<T> type) {
        return find(type, null, (String[]) null);
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(type).query(tableName(type), null, whereClause, whereArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(read(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static long count(Class<?> type, String whereClause, String[] whereArgs) {
        String sql = "SELECT COUNT(*) FROM " + tableName(type)
                + (whereClause != null ? " WHERE " + whereClause : "");
        Cursor cursor = database(type).rawQuery(sql, whereArgs);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static int deleteAll(Class<?> type) {
        return database(type).delete(tableName(type), null, null);
    }

    /**
     * Saves every record in one transaction.
     */
    public static <T> void saveInTx(Collection<T> objects) {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        SQLiteDatabase db = SugarContext.getSugarContext().getDatabase();
        db.beginTransaction();
        try {
            for (T object : objects) {
                if (object != null) {
                    ((SugarRecord<?>) object).save();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /* ---------------------------------------------------------------- mapping */

    static synchronized void forgetTables() {
        createdTables.clear();
    }

    static String toSqlName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c) && Character.isLowerCase(name.charAt(i - 1))) {
                sb.append('_');
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    private static String tableName(Class<?> type) {
        return toSqlName(type.getSimpleName());
    }

    /**
     * Fields of other types, such as dates or other record classes, are neither stored nor read
     * back here, whereas Sugar stores those too.
     */
    private static boolean isSimpleType(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == double.class || t == Double.class || t == float.class || t == Float.class
                || t == boolean.class || t == Boolean.class || t == short.class || t == Short.class;
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != SugarRecord.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !isSimpleType(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * An existing table is never altered, because of IF NOT EXISTS: a field added to a class later
     * gets no column in a table that was already made, and read then skips it.
     */
    private static synchronized SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = SugarContext.getSugarContext().getDatabase();
        if (!createdTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(type)).append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnFields(type)) {
                sql.append(", ").append(toSqlName(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(type);
        }
        return db;
    }

    private static void putValue(ContentValues values, Field field, Object record) {
        String column = toSqlName(field.getName());
        try {
            Object value = field.get(record);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T read(Class<T> type, Cursor cursor) {
        try {
            T record = type.getDeclaredConstructor().newInstance();
            ((SugarRecord<?>) record).id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
            for (Field field : columnFields(type)) {
                int index = cursor.getColumnIndex(toSqlName(field.getName()));
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(record, null);
                    }
                } else if (t == String.class) {
                    field.set(record, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(record, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(record, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(record, cursor.getShort(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(record, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(record, cursor.getFloat(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(record, cursor.getInt(index) != 0);
                }
            }
            return record;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
    }
}
