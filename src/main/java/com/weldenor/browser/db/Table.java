/*
 * Base for table helpers: keeps the open helper for later database access and requires subclasses
 * to create a named table and to drop it.
 */
package com.weldenor.browser.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class Table {

    public SQLiteOpenHelper mSQLiteOpenHelper;

    public Table(SQLiteOpenHelper SQLiteOpenHelper) {
        this.mSQLiteOpenHelper = SQLiteOpenHelper;
    }

    public abstract void create(SQLiteDatabase db,String tableName);
    public abstract void drop(SQLiteDatabase db);
}
