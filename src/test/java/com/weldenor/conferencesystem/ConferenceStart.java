package com.weldenor.conferencesystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.weldenor.browser.WebInterface;
import com.weldenor.browser.module.Network;
import com.weldenor.browser.platform.Board;
import com.weldenor.conferencesystem.permission.PermissionsActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

/**
 * The conference app's start (README, section Start), not part of the default test run:
 * {@code mvn -q test -Dtest=ConferenceStart -Drpc=FILE [-Dboard=NAME]}, NAME a {@link Board} (PHONE when
 * not given). Presents the host as that board, starts the app as Android would, allows
 * its permissions, prints the page's URL, then plays the page: each line of FILE (one JSON-RPC
 * request) goes to window.android.jsonrpc_send; each reply and each event pushed to the page is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceStart {
    /**
     * Every pushed event is this prefix, the JSON, then one closing parenthesis.
     */
    private static final String EVENT = "javascript:window.weldenorInfo.jsonrpc_event(";
    private ShadowWebView web;
    private String lastScript;
    /** Network checks sent whose result event is not printed yet (their four iperf3 runs take about 40 s). */
    private int checks;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The board the app runs on, presented before the app starts.
        Board board = Board.valueOf(System.getProperty("board", "PHONE"));
        // The marker files are made under target/system, inside the build folder.
        board.present(Paths.get("target", "system").toFile());
        // network.check runs this machine's iperf3.
        Network.IPERF3 = "iperf3";
        // The phone's cameras: the back one (id 0) and the front one (id 1).
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        // Its storage has room (4 GB each) for downloads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        ShadowStatFs.registerStats(app.getFilesDir(), 1000000, 1000000, 1000000);
        WebContainerActivity activity = Robolectric.buildActivity(WebContainerActivity.class,
                new Intent(app, WebContainerActivity.class)).setup().get();
        // Null when every permission is already granted and no permission screen was started.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        if (ask != null) {
            // The permission screen, answered by a user who allows.
            PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
            String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            // An all-zero array is all PERMISSION_GRANTED (0).
            gate.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CODE, asked, new int[asked.length]);
            // Hands the gate's result back to the activity, as Android would when the gate
            // finishes.
            shadowOf(activity).receiveResult(ask.intent, shadowOf(gate).getResultCode(), null);
        }
        web = shadowOf(activity.mWebLayout.getWebView());
        // Remembered so a script run during start-up is not printed as an event.
        lastScript = web.getLastEvaluatedJavascript();
        if (web.getLastLoadedUrl() == null) {
            runMoment();   // the LangGuo TV loads its page once its camera is set up
        }
        System.out.println("board: " + board + ", page: " + web.getLastLoadedUrl());
        WebInterface page = (WebInterface) web.getJavascriptInterface("android");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("rpc")), StandardCharsets.UTF_8)) {
            // Blank lines in FILE are skipped.
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("send:  " + line);
            System.out.println("reply: " + page.jsonrpc_send(line));
            // The closing quote keeps method names that only begin with ".network.check" out of
            // the count.
            if (line.contains(".network.check\"")) {
                checks++;
            }
            // Prints an event pushed while the request ran, then lets the app work for two
            // seconds.
            printEvent();
            runMoment();
        }
        // No time limit: this runs until every check's result event has been printed.
        while (checks > 0) {
            runMoment();   // until each network check's result is printed
        }
    }

    /** Runs the main looper's tasks for two seconds of its clock, while the app's threads run. */
    private void runMoment() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 2000 ms on the looper's clock, not the wall clock.
        long end = SystemClock.uptimeMillis() + 2000;
        while (SystemClock.uptimeMillis() < end) {
            // The real sleep lets the app's own threads make progress between looper steps.
            Thread.sleep(1);
            Duration next = looper.getNextScheduledTaskTime();
            // A zero time means nothing is scheduled. The clock moves on only when no task is due,
            // so every due task runs before time passes.
            if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
                looper.runOneTask();
                printEvent();
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    private void printEvent() {
        String script = web.getLastEvaluatedJavascript();
        // Compared by identity, so the same text comes through again when it is evaluated as
        // another String object.
        if (script != null && script != lastScript) {
            lastScript = script;
            // Each check result ends one pending network check.
            if (script.startsWith(EVENT + "{\"method\":\"notify.network.checkResult\"")) {
                checks--;
            }
            // Drops the prefix and the last character, the closing parenthesis:
            // "…jsonrpc_event({…})" prints as "{…}".
            System.out.println(script.startsWith(EVENT)
                    ? "event: " + script.substring(EVENT.length(), script.length() - 1)
                    : "script: " + script);
        }
    }
}
