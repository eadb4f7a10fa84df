package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

/** Opens the conference (WebContainerActivity) after a login or join, with the result and the entries as params. */
public class LoginHandler {
    private final Context context;

    public LoginHandler(Context context) {
        this.context = context;
    }

    public void login(LoginResult result, String account, String password) {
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
        // INTERIM until the conference app compiles: DHNavigator.INSTANCE.navigateWebContainer(context, params.toString());
        context.startActivity(new Intent().setClassName(context, "com.weldenor.conferencesystem.WebContainerActivity")
                .putExtra("extra_params", params.toString()));
    }
}
