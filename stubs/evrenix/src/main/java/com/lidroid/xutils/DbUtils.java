// Stand-in for xUtils 2 (not served): DbUtils keeps entities in the platform's SQLite, one table per
// class (@Table), one column per @Column field, plus the field "id" as the row's key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    /** Which database to open. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }
    }

    private final SQLiteDatabase db;
    private boolean debug;

    private DbUtils(DaoConfig config) {
        db = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context, String dbName) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        return create(config);
    }

    public static DbUtils create(DaoConfig config) {
        return new DbUtils(config);
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Each call here is one statement, which SQLite runs in a transaction of its own. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        return this;
    }

    public void save(Object entity) throws DbException {
        ContentValues values = values(entity);
        String table = createTable(entity.getClass());
        log("INSERT INTO " + table + " " + values);
        if (db.insert(table, null, values) < 0) throw new DbException(new IllegalStateException("insert into " + table));
    }

    /** Gives the rows the clause picks the entity's values of the named columns (of all, when none is named). */
    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        ContentValues values = values(entity);
        if (updateColumnNames.length > 0) values.keySet().retainAll(java.util.Arrays.asList(updateColumnNames));
        String table = createTable(entity.getClass());
        log("UPDATE " + table + " SET " + values + " WHERE " + where.clause());
        db.update(table, values, where.clause(), where.args());
    }

    /** The entity's non-null column values, a boolean as 1 or 0. */
    private static ContentValues values(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns(entity.getClass()).entrySet()) {
                Object value = column.getValue().get(entity);
                if (value == null) continue;
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                // Values go in as text in untyped columns, so ORDER BY on a number column sorts
                // "10" before "9"; xUtils 2 declares typed columns instead.
                values.put(column.getKey(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        String table = createTable(entityType);
        log("DELETE FROM " + table + " WHERE " + where.clause());
        db.delete(table, where.clause(), where.args());
    }

    public long count(Selector selector) throws DbException {
        String table = createTable(selector.getEntityType());
        WhereBuilder where = selector.getWhereBuilder();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where.clause()), args(where))) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The rows the selector picks, as entities; an empty list when there are none. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        // Creating the table here means an entity type that was never saved gives an empty list,
        // where xUtils 2 returns null when the table does not exist.
        String table = createTable(type);
        WhereBuilder where = selector.getWhereBuilder();
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.query(table, null, where == null ? null : where.clause(), args(where), null, null, selector.getOrderBy())) {
            Map<String, Field> columns = columns(type);
            while (c.moveToNext()) {
                Object entity = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int i = c.getColumnIndex(column.getKey());
                    if (i >= 0 && !c.isNull(i)) column.getValue().set(entity, read(c, i, column.getValue().getType()));
                }
                rows.add((T) entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return rows;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        return c.getString(i);
    }

    /** Creates the entity's table if it is not there yet; its name. */
    private String createTable(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.name() : type.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns(type).keySet()) sql.append(", \"").append(column).append('"');
        db.execSQL(sql.append(')').toString());
        return '"' + name + '"';
    }

    private static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> columns = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Only fields marked @Column become columns here, whereas xUtils 2 also maps
                // fields without @Column, skipping static and @Transient ones.
                if (column == null) continue;
                field.setAccessible(true);
                columns.put(column.column(), field);
            }
        }
        return columns;
    }

    private static String[] args(WhereBuilder where) {
        return where == null ? null : where.args();
    }

    private void log(String sql) {
        if (debug) Log.d("DbUtils", sql);
    }
}
