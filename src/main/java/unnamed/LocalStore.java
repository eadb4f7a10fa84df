package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParseException;

/** Key-value store of the app (shared preferences): strings as they are, other values as JSON. */
public final class LocalStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    /** The value under key, read as def's class; def when there is none or it cannot be read. */
    public static Object get(String key, Object def) {
        String json = getString(key);
        if (json == null || def == null) {
            return def;
        }
        try {
            Object value = JsonUtils.fromJson(json, def.getClass());
            return value == null ? def : value;
        } catch (JsonParseException e) {
            return def;
        }
    }

    public static void put(String key, Object value) {
        String text = value == null || value instanceof String ? (String) value : JsonUtils.toJson(value);
        prefs.edit().putString(key, text).apply();
    }
}
