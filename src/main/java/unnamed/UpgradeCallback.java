/*
 * Handles the upgrade-check reply: a JSON object with url and versionName opens a dialog, and
 * accepting it downloads the file into the external cache as upgrade.apk and passes it to Updater
 * for installation. Progress is only logged, download errors are toasted, and a failed check is
 * only logged.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldenor.browser.update.Updater;

import java.io.File;

/**
 * Answer of "check.upgrade": none (no data), or {versionName, url}, which is offered and, when accepted, downloaded
 * with ApiClient.downloadFile (url absolute or relative to the base URL) and handed to the package installer.
 */
public class UpgradeCallback implements ResultCallback {
    private final Activity activity;

    public UpgradeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        JsonElement data = (JsonElement) result;
        // A null or non-object reply means no upgrade is offered, so no dialog is shown.
        if (data == null || !data.isJsonObject()) {
            return;
        }
        JsonObject upgrade = data.getAsJsonObject();
        // Read before the dialog is built so the button's lambda captures the string; a missing
        // url or versionName member throws here.
        String url = upgrade.get("url").getAsString();
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + upgrade.get("versionName").getAsString())
                .setPositiveButton("升级", (dialog, which) -> download(url))
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(String url) {
        ApiClient client = ApiClient.getInstance();
        // The base URL goes along with the possibly relative url, and every download targets the
        // same upgrade.apk name in the activity's external cache directory.
        client.downloadFile(client.getConfig().baseUrl, url, new File(activity.getExternalCacheDir(), "upgrade.apk"), new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                Log.d("UpgradeCallback", "download " + progress + "%");
            }

            @Override
            public void onSuccess(File file) {
                new Updater(activity).installApk(activity, file);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void onFailure(String message, Throwable error) {
        Log.w("UpgradeCallback", "upgrade check failed: " + message);
    }
}
