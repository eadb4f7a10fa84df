/*
 * Stores string name/value pairs in one SQLite table per instance, with single and batch reads and
 * writes. create must run first, since it fixes TABLE_NAME and creates the table, and every later
 * statement is built from that name. A value that is null or the text "null" removes the pair.
 * Batch reads fill missing names with "null", so a list that is read and written back keeps absent
 * names absent. An optional LRU cache, when present, is checked before the database and kept in
 * step on every write.
 */
package com.weldenor.browser.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableWeb extends Table {
    public static final String DROP_WEB = "DROP TABLE IF EXISTS ";

    public static final String CREATE_WEB1 = "CREATE TABLE if not exists ";
    /**
     * name is the primary key, so each name holds at most one value.
     */
    public static final String CREATE_WEB2 = " (name text primary key NOT NULL UNIQUE, value text )";
    public static final String QUERY_WEB1 = "SELECT value from ";
    public static final String QUERY_WEB2 = " where name=?";
    /**
     * REPLACE removes any row with the same name before inserting, so writing an existing name
     * overwrites its value.
     */
    public static final String INSERT_WEB1 = "REPLACE into ";
    public static final String INSERT_WEB2 = " (name, value) values(?,?)";
    public static final String DELETE_WEB1 = "DELETE from ";
    public static final String DELETE_WEB2 = " where name=?";
    /**
     * Null until create runs; quoteIdentifier would then turn it into "null", so statements would
     * target a table of that name.
     */
    public String TABLE_NAME;
    public static final String TABLE_NAME_DEFAULT = "tb_default";

    /**
     * Stays null unless makeCache builds it; every path checks for null, so without it all reads
     * go to SQLite.
     */
    public LinkedHashMap<String, String> linkedHashMap = null;

    public TableWeb(SQLiteOpenHelper SQLiteOpenHelper) {
        super(SQLiteOpenHelper);
    }

    @Override
    public void create(SQLiteDatabase db, String tableName) {
        // Same fallback name that DBHelper.getTable uses for an empty name.
        if (tableName == null) {
            tableName = TABLE_NAME_DEFAULT;
        }
        TABLE_NAME = tableName;
        String sqlStr = CREATE_WEB1 +
                quoteIdentifier(tableName) +
                CREATE_WEB2;
        db.execSQL(sqlStr);
    }

    public void insert(String name, String value) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        if (db != null) {
            // A null or "null" value deletes the row and drops the cache entry instead of storing
            // anything.
            if (name == null || value == null || value.equals("null")) {
                String sqlStr = DELETE_WEB1 + quoteIdentifier(TABLE_NAME) + DELETE_WEB2;
                db.execSQL(sqlStr, new String[]{name});
                if (linkedHashMap != null) {
                    linkedHashMap.remove(name);
                }
            } else {
                String sqlStr = INSERT_WEB1 + quoteIdentifier(TABLE_NAME) + INSERT_WEB2;
                db.execSQL(sqlStr, new String[]{name, value});
                if (linkedHashMap != null) {
                    linkedHashMap.put(name, value);
                }
            }
        }
    }

    /**
     * Returns the cached value if there is one, else the first column of the matching row, or null
     * when no row exists.
     */
    public String query(String name) {
        String value = null;
        if (name == null) {
            return null;
        }
        if (linkedHashMap != null) {
            value = linkedHashMap.get(name);
            if (value != null) {
                return value;
            }
        }
        SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();

        if (db != null) {
            String sqlStr = QUERY_WEB1 + quoteIdentifier(TABLE_NAME) + QUERY_WEB2;
            Cursor cursor = db.rawQuery(sqlStr, new String[]{name});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fills each Data.value in place and returns the same list, or null for a null or empty list.
     * Missing names get the text "null", unlike the single query, which returns null.
     */
    public List<Data> query(List<Data> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
        if (db != null) {
            // The reads share one transaction; if one throws, the error is printed, the
            // transaction ends without success and the list comes back with only the earlier
            // entries filled.
            db.beginTransaction();
            String sqlStr = QUERY_WEB1 + quoteIdentifier(TABLE_NAME) + QUERY_WEB2;
            String value;
            try {
                for (Data data : list) {
                    if (linkedHashMap != null) {
                        value = linkedHashMap.get(data.name);
                        if (value != null) {
                            data.value = value;
                            continue;
                        }
                    }
                    Cursor cursor = db.rawQuery(sqlStr, new String[]{data.name});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            data.value = cursor.getString(0);
                        } else {
                            //填充数据不为空
                            data.value = "null";
                        }
                        cursor.close();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

        }
        return list;
    }

    /**
     * Writes or deletes each entry in one transaction and skips null entries. An exception is not
     * caught, so endTransaction runs without success, the whole batch rolls back and the exception
     * reaches the caller.
     */
    public void insert(List<Data> list) {
        SQLiteDatabase db;
        if (list == null || list.isEmpty()) {
            return;
        }
        db = mSQLiteOpenHelper.getWritableDatabase();
        if (db != null) {
            SQLiteStatement insertStm = null;
            SQLiteStatement deleteStm = null;
            db.beginTransaction();
            try {
            for (Data data : list) {
                if (data == null) {
                    continue;
                }

                if (data.value != null && !data.value.equals("null")) {
                    // Each statement is compiled at most once per batch and reused, with new
                    // bindings replacing the previous entry's.
                    if (insertStm == null) {
                        String sqlStr = INSERT_WEB1 + quoteIdentifier(TABLE_NAME) + INSERT_WEB2;
                        insertStm = db.compileStatement(sqlStr);
                    }
                    insertStm.bindString(1, data.name);
                    insertStm.bindString(2, data.value);
                    insertStm.executeInsert();
                    if (linkedHashMap != null) {
                        linkedHashMap.put(data.name, data.value);
                    }
                } else {
                    if (deleteStm == null) {
                        String sqlStr = DELETE_WEB1 + quoteIdentifier(TABLE_NAME) + DELETE_WEB2;
                        deleteStm = db.compileStatement(sqlStr);
                    }
                    // bindString throws on a null name.
                    deleteStm.bindString(1, data.name);
                    deleteStm.execute();
                    if (linkedHashMap != null) {
                        linkedHashMap.remove(data.name);
                    }
                }
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }


    /**
     * One name/value pair passed to and filled by the batch query and insert.
     */
    public static class Data {
        public String name;
        public String value;

        public Data() {
        }

        public Data(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public void drop(SQLiteDatabase db) {

    }

    /**
     * Wraps the name in double quotes and doubles any inner quote, so my"tb becomes "my""tb" and
     * cannot end the identifier early.
     */
    private static String quoteIdentifier(String identifier) {
        String text = String.valueOf(identifier);
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }

    private void makeCache() {
        // Access order (the true argument) plus removeEldestEntry makes this an LRU cache of at
        // most 15 entries: adding a 16th evicts the one read or written longest ago.
        linkedHashMap = new LinkedHashMap<String, String>(10, 0.75f, true) {

            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > 15;
            }
        };
    }
}
