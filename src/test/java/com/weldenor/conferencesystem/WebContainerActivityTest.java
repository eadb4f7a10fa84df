/*
 * Drives WebContainerActivity through Robolectric and checks four behaviours: the URL it loads on
 * a phone and on a TV, the round trip to PermissionsActivity when permissions are missing, the
 * single jump to notification settings, and how back and remapped remote keys are re-sent as key
 * presses. start can grant the activity's permissions first, then builds and sets up the activity
 * with an optional params string. askForPermissions reads the activity-for-result the web activity
 * launched and builds the permission screen from it. tearDown puts back the JVM's
 * uncaught-exception handler and resets the static platform, so one test's key remapping does not
 * reach the next.
 */
package com.weldenor.conferencesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.weldenor.browser.platform.Platform;
import com.weldenor.conferencesystem.permission.PermissionsActivity;
import com.weldenor.conferencesystem.utils.CrashHandler;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class WebContainerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().mDefaultHandler);
        Platform.PLATFORM = Platform.PLATFORM_UNKNOWN;
    }

    private WebContainerActivity start(String params, boolean granted) {
        if (granted) {
            // A throwaway instance is created only to read its permissions list; granting them
            // before setup means the activity finds them held and does not launch
            // PermissionsActivity.
            shadowOf(app).grantPermissions(new WebContainerActivity().permissions);
        }
        Intent intent = WebContainerActivity.getCallingIntent(app, params);
        return Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
    }

    private static String loadedUrl(WebContainerActivity activity) {
        return shadowOf(activity.mWebLayout.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void opensTheBundledPageWithItsParams() {
        assertEquals(Constant.ServerConfig.PHONE_LOCAL_URL, loadedUrl(start(null, true)));
        // A params string is appended to the bundled URL after "#/?params=", so "room=7" gives the
        // local URL plus "#/?params=room=7".
        assertEquals(Constant.ServerConfig.PHONE_LOCAL_URL + "#/?params=room=7",
                loadedUrl(start("room=7", true)));
    }

    @Test
    public void tvOpensTheTvPageOrTheDownloadedFolder() throws Exception {
        // In television UI mode the TV page is loaded and the params string is not used, as
        // "ignored" leaving no trace in the URL shows.
        shadowOf(app.getSystemService(UiModeManager.class))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(Constant.ServerConfig.TV_LOCAL_URL, loadedUrl(start("ignored", true)));

        // The UI mode is still television here; once local_web_tv/index.html exists in the files
        // dir, the activity loads that file instead of the bundled TV page.
        File web = new File(app.getFilesDir(), "local_web_tv");
        web.mkdirs();
        new File(web, "index.html").createNewFile();
        assertEquals("file://" + web.getPath() + "/index.html", loadedUrl(start(null, true)));
    }

    private PermissionsActivity askForPermissions(WebContainerActivity activity) {
        // Checks that the launched activity targets PermissionsActivity with REQUEST_CODE, then
        // builds that screen from the same intent so it makes its own permission request with
        // PERMISSION_REQUEST_CODE.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(WebContainerActivity.REQUEST_CODE, ask.requestCode);
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        assertEquals(PermissionsActivity.PERMISSION_REQUEST_CODE,
                shadowOf(gate).getLastRequestedPermission().requestCode);
        return gate;
    }

    @Test
    public void allowingThePermissionsReloadsThePage() {
        WebContainerActivity activity = start(null, false);
        String url = loadedUrl(activity);
        PermissionsActivity gate = askForPermissions(activity);
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;

        // The shadow application is told the permissions are held, and the all-zero results array
        // reports PERMISSION_GRANTED, which is 0, for every entry.
        shadowOf(app).grantPermissions(asked);
        int[] results = new int[asked.length];
        gate.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CODE, asked, results);
        assertTrue(gate.isFinishing());

        // The page is replaced with about:blank so that the later equality with the first URL
        // proves the result handler loaded the page again.
        activity.mWebLayout.getWebView().loadUrl("about:blank");
        shadowOf(activity).receiveResult(gate.getIntent(), shadowOf(gate).getResultCode(), null);
        assertEquals(url, loadedUrl(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingThePermissionsEndsTheActivity() {
        WebContainerActivity activity = start(null, false);
        PermissionsActivity gate = askForPermissions(activity);
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the first permission is denied; that alone brings up the refusal dialog.
        results[0] = PackageManager.PERMISSION_DENIED;
        gate.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CODE, asked, results);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the refusal choice; idling the main looper runs the posted work
        // that finishes the gate with PERMISSION_DENIED.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gate.isFinishing());
        assertEquals(PermissionsActivity.PERMISSION_DENIED, shadowOf(gate).getResultCode());

        // Handing the denied result back to the web activity makes it finish and kill the process,
        // which ShadowProcess records.
        shadowOf(activity).receiveResult(gate.getIntent(), shadowOf(gate).getResultCode(), null);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void notificationSettingsOpenOnceWhenNotificationsAreOff() {
        // Notifications are off and permissions are already granted, so setup goes on to open the
        // settings screen instead of stopping at the permission screen.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        shadowOf(app).grantPermissions(new WebContainerActivity().permissions);
        ActivityController<WebContainerActivity> controller = Robolectric.buildActivity(
                WebContainerActivity.class, WebContainerActivity.getCallingIntent(app, null)).setup();

        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Pausing and resuming runs onResume again; the empty queue afterwards shows the settings
        // screen opens once per activity, not on every resume.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backAndRemappedKeysArriveAsKeyPresses() throws Exception {
        WebContainerActivity activity = start(null, true);
        // Back is expected to come out as an F2 key press in the activity's log.
        activity.onBackPressed();
        awaitKeyDown(activity, KeyEvent.KEYCODE_F2);

        // The TS1500 WHD remote's key 276 is sent on as F1, and the original press is consumed.
        Platform.PLATFORM = Platform.PLATFORM_TS1500_WHD;
        // A true return means the original 276 press is consumed and not passed on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 276)));
        awaitKeyDown(activity, KeyEvent.KEYCODE_F1);
    }

    /** Runs the main looper until the activity has dispatched a press of the key. */
    private static void awaitKeyDown(WebContainerActivity activity, int keyCode) throws Exception {
        // The activity logs each dispatched KeyEvent, and its text holds "action=ACTION_DOWN,
        // keyCode=KEYCODE_F2,"; the trailing comma stops KEYCODE_F1 from matching KEYCODE_F10 or
        // KEYCODE_F11.
        String seen = "action=ACTION_DOWN, keyCode=" + KeyEvent.keyCodeToString(keyCode) + ",";
        long end = System.currentTimeMillis() + 5000;
        // The re-sent press is posted rather than dispatched at once, so the main looper is idled
        // and the log rescanned every 10 ms for up to 5 s before failing.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(activity.TAG)) {
                if (item.msg.contains(seen)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no key press " + seen);
    }
}
