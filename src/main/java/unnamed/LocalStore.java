package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value store of the app (shared preferences): strings as they are, other values as JSON. */
public final class LocalStore {
    private static SharedPreferences prefs;

    /**
     * Must run before any other method, because prefs is null until then.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    /** The value under key, read as def's class; def when there is none. */
    public static Object get(String key, Object def) {
        String json = getString(key);
        // def must not be null when a value is stored, because its class picks the type to parse.
        return json == null ? def : JsonUtils.fromJson(json, def.getClass());
    }

    public static void put(String key, Object value) {
        // A null value is stored as null, which removes the key.
        String text = value == null || value instanceof String ? (String) value : JsonUtils.toJson(value);
        // apply writes in the background, but reads made right after already see the new value.
        prefs.edit().putString(key, text).apply();
    }
}
