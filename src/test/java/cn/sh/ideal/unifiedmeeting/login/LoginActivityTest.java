/*
 * Drives LoginActivity under Robolectric against MeetingServer, whose accounts, meetings, files
 * and upgrade fields each test fills before opening the screen. Tests cover the saved login shown
 * at start, the upgrade check and installer handoff, account login and join by meeting number,
 * error toasts, and a deep link. Both successful paths pass JSON params to WebContainerActivity.
 * Requests are checked through lastRequest: the method, the plain flag and the params the client
 * sent.
 */
package cn.sh.ideal.unifiedmeeting.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sh.ideal.unifiedmeeting.MeetingTestBase;
import cn.sh.ideal.unifiedmeeting.MyApp;
import cn.sh.ideal.unifiedmeeting.R;
import unnamed.LocalStore;
import unnamed.LoginInfo;

public class LoginActivityTest extends MeetingTestBase {

    /**
     * A null intent starts the activity as from the launcher; setup runs it through create, start
     * and resume.
     */
    private LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Every successful path is expected to start WebContainerActivity with its parameters as a
     * JSON string in extra_params; this checks the target and parses them.
     */
    private static JsonObject params(Intent started) {
        assertEquals("com.weldenor.conferencesystem.WebContainerActivity", started.getComponent().getClassName());
        return JsonParser.parseString(started.getStringExtra("extra_params")).getAsJsonObject();
    }

    @Test
    public void startShowsSavedLoginAndVersionAndChecksUpgradePlain() {
        LoginInfo saved = new LoginInfo();
        saved.account = "alice";
        saved.meetingNumber = "123456";
        // Saved under the key login_2 before the activity exists, so the screen must read it while
        // starting.
        LocalStore.put("login_2", saved);

        LoginActivity activity = open(null);
        // The client answers on other threads, so the test waits until the server has recorded the
        // check before reading any field.
        await(() -> lastRequest("check.upgrade") != null);

        assertEquals("alice", activity.binding.account.getText().toString());
        assertEquals("123456", activity.binding.meetingNumber.getText().toString());
        assertEquals("测试版本:1.0", activity.binding.versionText.getText().toString());
        JsonObject check = lastRequest("check.upgrade");
        assertTrue(check.get("plain").getAsBoolean());
        assertEquals("android", check.getAsJsonObject("params").get("clientType").getAsString());
        assertEquals(1, check.getAsJsonObject("params").get("versionCode").getAsInt());

        // the panel tabs
        activity.findViewById(R.id.calling_activity_floatbox).performClick();
        // The floatbox view switches to the account panel and call_button switches back; each
        // shows one panel and hides the other with GONE.
        assertEquals(View.GONE, activity.binding.joinPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.loginPanel.getVisibility());
        activity.findViewById(R.id.call_button).performClick();
        assertEquals(View.VISIBLE, activity.binding.joinPanel.getVisibility());
        assertEquals(View.GONE, activity.binding.loginPanel.getVisibility());
    }

    @Test
    public void offeredUpgradeIsDownloadedAndHandedToTheInstaller() {
        // Only the length matters: the installer check later compares the provided file's size
        // with these 20000 bytes.
        byte[] apk = new byte[20000];
        server.files.put("/files/app.apk", apk);
        server.upgrade = new JsonObject();
        server.upgrade.addProperty("versionCode", 2);
        server.upgrade.addProperty("versionName", "2.0");
        // A relative url, so the download must resolve it against the server's base URL.
        server.upgrade.addProperty("url", "/files/app.apk");

        LoginActivity activity = open(null);
        // The dialog appears only once the check reply reaches the main looper, which await keeps
        // running.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The next started activity is the install intent, a content URI from the client's
        // FileProvider with read permission granted.
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.sh.ideal.unifiedmeeting.dhFileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the URI is the downloaded file's, served by the client's FileProvider
        try (Cursor file = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            // The provider answers for the downloaded file, so its display name and a size of
            // 20000 show the whole body was written to upgrade.apk.
            file.moveToFirst();
            assertEquals("upgrade.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void accountLoginOpensTheConference() {
        server.accounts.put("alice", "secret");
        LoginActivity activity = open(null);
        activity.binding.account.setText("alice");
        activity.binding.password.setText("secret");
        activity.findViewById(R.id.login_button).performClick();

        // The conference page gets the token and the plain password together.
        JsonObject params = params(awaitStarted());
        assertEquals("account", params.get("type").getAsString());
        assertNotNull(params.get("token"));
        assertEquals("alice", params.get("account").getAsString());
        assertEquals("secret", params.get("password").getAsString());
        // the key is asked for plainly, the login itself goes encrypted
        assertTrue(lastRequest("auth.skey").get("plain").getAsBoolean());
        JsonObject login = lastRequest("auth.login");
        assertFalse(login.get("plain").getAsBoolean());
        assertEquals("mobile", login.getAsJsonObject("params").get("clienttype").getAsString());
        // the saved login info keeps the account only
        LoginInfo saved = MyApp.createLoginInfo();
        assertEquals("alice", saved.account);
        assertNull(saved.password);
    }

    @Test
    public void loginErrorsAreToasted() {
        server.accounts.put("alice", "secret");
        LoginActivity activity = open(null);
        activity.binding.account.setText("alice");
        // With an empty password the check fails before any request, so the toast is there without
        // awaiting and no key is fetched.
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("账号或密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("auth.skey"));

        // Reset so awaitToast waits for the server's answer instead of returning the earlier text.
        ShadowToast.reset();
        activity.binding.password.setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("账号或密码错误", awaitToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After the refused login, the typed password stays in the view model's login info.
        assertEquals("wrong", activity.loginViewModel.getLoginInfo().getValue().password);
    }

    @Test
    public void joinByMeetingNumberDefaultsTheDeviceName() {
        server.meetings.add("123456");
        LoginActivity activity = open(null);
        // An empty meeting number is refused at once with a toast, before any request.
        activity.findViewById(R.id.join_button).performClick();
        assertEquals("会议号不能为空!", ShadowToast.getTextOfLatestToast());

        activity.binding.meetingNumber.setText("123456");
        activity.binding.userName.setText("Bob");
        activity.findViewById(R.id.join_button).performClick();

        JsonObject params = params(awaitStarted());
        assertEquals("meeting", params.get("type").getAsString());
        assertEquals("123456", params.get("meetingNumber").getAsString());
        assertEquals("Bob", params.get("userName").getAsString());
        // No device name was typed, so the client fills in Build.MODEL.
        assertEquals(Build.MODEL, params.get("deviceName").getAsString());
        // Joining is sent encrypted, like the account login.
        assertFalse(lastRequest("conf.join").get("plain").getAsBoolean());
    }

    @Test
    public void unknownMeetingIsRefused() {
        // 999 was never added to server.meetings, so the server refuses it.
        LoginActivity activity = open(null);
        activity.binding.meetingNumber.setText("999");
        activity.findViewById(R.id.join_button).performClick();
        assertEquals("会议不存在", awaitToast());
    }

    @Test
    public void deepLinkFillsTheFormThenJoinsWhenItComesAgain() {
        server.meetings.add("654321");
        // A link with the unifiedmeeting scheme and join host; the manifest must route it to
        // LoginActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("unifiedmeeting://join?confId=654321&confPwd=pw&nickname=Carol"));
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, link).setup();
        LoginActivity activity = controller.get();
        assertEquals("654321", activity.binding.meetingNumber.getText().toString());
        assertEquals("Carol", activity.binding.userName.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.joinPanel.getVisibility());
        // The first delivery only fills the form and shows the join panel; no key request is sent.
        assertNull(lastRequest("auth.skey"));

        // Delivering the same link to the running activity joins this time, with the linked number
        // and nickname.
        controller.newIntent(link);
        JsonObject params = params(awaitStarted());
        assertEquals("654321", params.get("meetingNumber").getAsString());
        assertEquals("Carol", params.get("userName").getAsString());
    }
}
