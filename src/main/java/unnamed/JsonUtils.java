/*
 * Shares one Gson instance for parsing and writing JSON across the app, including the server
 * converter and the local store.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** JSON through one Gson. */
public final class JsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
