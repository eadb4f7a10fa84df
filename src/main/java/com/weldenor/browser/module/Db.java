/*
 * Bridges page requests to per-table key/value storage through DBHelper. write stores each member
 * of params.data under its key in table params.tname. read returns the stored values for
 * params.keys as a JSON array in key order. Values are kept as JSON text so read can paste them in
 * without parsing.
 */
package com.weldenor.browser.module;

import android.content.Context;

import com.weldenor.browser.db.DBHelper;
import com.weldenor.browser.db.TableWeb;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Db extends BaseModule {

    public static final String TNAME = "tname";
    public static final String KEYS = "keys";
    public static final String DATA = "data";

    public Context mContext;

    public Db(Context context) {
        mContext = context;
    }

    /**
     * Each key yields its stored JSON text or null, joined by commas. For keys a and b, with a
     * stored as the quoted text "x" and b absent, the reply is {"result":["x",null]}. Without
     * keys, or when params is missing or malformed, the empty-array reply is returned instead.
     */
    public String read(JSONObject data) {
        try {
            JSONObject params = data.getJSONObject("params");
            if (params == null)
                return null;
            // tname stays null when absent and is passed to getTable as it is.
            String tname = null;
            if (params.has(TNAME)) {
                tname = params.getString(TNAME);
            }

            if (params.has(KEYS)) {
                JSONArray keys = params.getJSONArray(KEYS);

                StringBuilder strBuilder = new StringBuilder("{\"result\":[");

                TableWeb table = DBHelper.getInstance(mContext).getTable(tname);

                String val = null;
                for (int i = 0; i < keys.length(); i++) {
                    val = table.query(keys.getString(i));
                    // length 11 means only the opening prefix is present, so no separator is needed
                    if (val != null) {
                        if (strBuilder.length() == 11) {
                            strBuilder.append(val);
                        } else {
                            strBuilder.append(",").append(val);
                        }
                    } else {
                        if (strBuilder.length() == 11) {
                            strBuilder.append("null");
                        } else {
                            strBuilder.append(",").append("null");
                        }
                    }
                }

                strBuilder.append("]}");

                return strBuilder.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{\"result\":[]}";
    }

    /**
     * String values are stored as quoted JSON strings and other values as their JSON text, so
     * read can splice them back in as raw JSON.
     */
    public String write(JSONObject data) {
        if (data == null) {
            return null;
        }
        try {
            // Entries are collected first and inserted in one call, so a JSONException while
            // walking the data leaves the table untouched.
            ArrayList<TableWeb.Data> dataList = new ArrayList<TableWeb.Data>();

            JSONObject params = data.getJSONObject("params");

            if (params == null) {
                return null;
            }

            String tname = null;
            if (params.has(TNAME)) {
                tname = params.getString(TNAME);
            }
            if (params.has(DATA)) {
                JSONObject dataJson = params.getJSONObject(DATA);
                Iterator<String> iterator = dataJson.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object val = dataJson.get(key);
                    if (val instanceof String) {
                        dataList.add(new TableWeb.Data(key, JSONObject.quote(val.toString())));
                    } else if (JSONObject.NULL.equals(val)) {
                        dataList.add(new TableWeb.Data(key, null));
                    } else if (val != null) {
                        // Numbers, booleans, objects and arrays keep their JSON text: 3 is stored
                        // as 3, and {"a":1} as that text.
                        dataList.add(new TableWeb.Data(key, val.toString()));
                    } else {
                        dataList.add(new TableWeb.Data(key, null));
                    }
                }
                DBHelper.getInstance(mContext).getTable(tname).insert(dataList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
