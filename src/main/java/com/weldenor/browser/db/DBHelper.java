/*
 * Opens one SQLite database through a single shared helper and hands out one TableWeb per logical
 * name, creating its table on first request. The schema hooks are empty, so a table exists only
 * once getTable has created it.
 */
package com.weldenor.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static DBHelper instance;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a helper; later calls return the existing one and ignore the Context passed.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context, "MediaDatabase", null, 1);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public HashMap<String, TableWeb> map = new HashMap<>();

    /**
     * Names gain a tb_ prefix, so "user" maps to tb_user, while null and "" map to tb_default, the
     * same table that "default" reaches. Each TableWeb is cached, so its create runs once per
     * name.
     */
    public TableWeb getTable(String name){
        if(name ==null || name.isEmpty()){
            name = "tb_default";
        }else{
            name = "tb_"+name;
        }
        TableWeb tableWeb = map.get(name);
        if(tableWeb == null){
            tableWeb = new TableWeb(this);
            tableWeb.create(getWritableDatabase(),name);
            map.put(name,tableWeb);
        }
        return  tableWeb;
    }


}
