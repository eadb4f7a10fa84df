/*
 * Turns a login or join answer into JSON, adds the user's entries, and opens the web container
 * through the navigator with that JSON text.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.weldenor.conferencesystem.DHNavigator;

/** Opens the conference (WebContainerActivity) after a login or join, with the result and the entries as params. */
public class LoginHandler {
    private final Context context;

    public LoginHandler(Context context) {
        this.context = context;
    }

    public void login(LoginResult result, String account, String password) {
        // Gson turns the result's non-null fields (type, token) into an object. The entries are
        // added beside them and replace any field of the same name, giving for example
        // {"type":…,"token":…,"account":…,"password":…}.
        JsonObject params = JsonUtils.GSON.toJsonTree(result).getAsJsonObject();
        params.addProperty("account", account);
        params.addProperty("password", password);
        open(params);
    }

    public void login(LoginResult result, String meetingNumber, String userName, String deviceName) {
        JsonObject params = JsonUtils.GSON.toJsonTree(result).getAsJsonObject();
        params.addProperty("meetingNumber", meetingNumber);
        params.addProperty("userName", userName);
        params.addProperty("deviceName", deviceName);
        open(params);
    }

    private void open(JsonObject params) {
        DHNavigator.INSTANCE.navigateWebContainer(context, params.toString());
    }
}
