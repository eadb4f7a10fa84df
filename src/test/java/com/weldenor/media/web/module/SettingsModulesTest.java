/*
 * Drives the page's settings.* JSON-RPC methods through the "android" bridge of a started
 * WebContainerActivity. Each test checks what the page reads back and what reaches
 * ShadowWeldenorJni, which records SDK values and holds the box's configuration sections. A test
 * seeds sections with box, then start picks the board, writes a temporary SDK version file and
 * builds the activity. ask waits for the box's answer to a query, so messages queued before it
 * have been handled. setUp resets the shadow and tearDown restores the static board, version-file
 * and crash-handler state, since statics outlive each test.
 */
package com.weldenor.media.web.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.weldenor.browser.WebInterface;
import com.weldenor.browser.platform.Platform;
import com.weldenor.conferencesystem.Constant;
import com.weldenor.conferencesystem.Settings.VideoConfigHelper;
import com.weldenor.conferencesystem.WebContainerActivity;
import com.weldenor.conferencesystem.utils.CrashHandler;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.impl.HVideoParser;
import com.weldenor.sdk.impl.SystemImpl;
import com.weldenor.sdk.impl.VideoControlImpl;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page's settings.* modules, sent through the bridge of a WebContainerActivity started on a
 * board (Platform as the board would detect it), with the box's stand-in behind the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsModulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so tearDown can point SystemImpl back at the real version file after start swaps it.
     */
    private final String versionFile = SystemImpl.VERSION_FILE;
    private WebContainerActivity activity;
    private WebInterface page;

    @Before
    public void setUp() {
        // Clears the sections and recorded values left by the previous test.
        ShadowWeldenorJni.reset();
    }

    @After
    public void tearDown() {
        // Puts back the default uncaught-exception handler that CrashHandler saved, because the
        // JVM-wide handler would otherwise carry into later tests.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().mDefaultHandler);
        // Static board flags: without this reset, one test's board would decide the device lists
        // of the next.
        Platform.PLATFORM = Platform.PLATFORM_UNKNOWN;
        Platform.isHiSi3798 = false;
        SystemImpl.VERSION_FILE = versionFile;
    }

    /** Starts the app on a board: HISI boards have the SDK's version file. */
    private void start(int platform, boolean hisi) throws Exception {
        // Set before the activity is built so code that checks the board during start-up sees this
        // one.
        Platform.PLATFORM = platform;
        Platform.isHiSi3798 = hisi;
        File version = File.createTempFile("version", ".json");
        version.deleteOnExit();
        // A minimal version file holding only an osVersion field.
        Files.write(version.toPath(), "{\"osVersion\":\"130000\"}".getBytes());
        SystemImpl.VERSION_FILE = version.getPath();
        // Grants the permissions the activity lists up front, so setup does not stop to ask for
        // them.
        shadowOf(app).grantPermissions(new WebContainerActivity().permissions);
        activity = Robolectric.buildActivity(WebContainerActivity.class,
                WebContainerActivity.getCallingIntent(app, null)).setup().get();
        // The bridge object the page calls, registered on the WebView under the name "android".
        page = (WebInterface) shadowOf(activity.mWebLayout.getWebView()).getJavascriptInterface("android");
    }

    private String call(String method, Object params) throws Exception {
        // A null params is sent as JSON null rather than left out; tests use this to send a
        // request without a value. The raw answer string is returned.
        return page.jsonrpc_send(new JSONObject().put("method", "settings." + method)
                .put("params", params == null ? JSONObject.NULL : params).toString());
    }

    private int get(String method) throws Exception {
        // getInt throws if the answer has no integer result, which fails the test.
        return new JSONObject(call(method, null)).getInt("result");
    }

    /** The box's configuration section as it holds it before the app starts. */
    private static void box(String name, String table) {
        // table is pasted in as raw JSON, so callers must pass a valid array; the call passes no
        // callback and so does not wait for the box.
        VideoControlImpl.getInstance().sendMsg("{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\""
                + name + "\",\"table\":" + table + "}}", null);
    }

    /** Asks the box for a section and waits for its answer (and so for all before it). */
    private static <T> T ask(Consumer<IVideoControl.CallBack<T>> request) throws Exception {
        // The answer may legitimately be null, as when the box has no such section; only a missing
        // answer within 5 s fails the test.
        AtomicReference<T> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request.accept(m -> {
            answer.set(m);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return answer.get();
    }

    @Test
    public void cameraSettingsReachTheBoxAndReadBack() throws Exception {
        box("VideoColor", "[[{\"Brightness\":40,\"Contrast\":41,\"Saturation\":42,\"Gamma\":43,\"Style\":1}]]");
        box("VideoInDenoise", "[[{\"2DLevel\":20,\"3DLevel\":30}]]");
        box("VideoInExposure", "[[{\"AntiFlicker\":1,\"Gain\":44,\"Backlight\":0}]]");
        box("VideoInFocus", "[[{\"Mode\":2,\"Sensitivity\":1,\"FocusFarLimit\":2000,\"FocusLimitSelectMode\":\"Manual\"}]]");
        box("VideoInSharpness", "[[{\"Level\":45}]]");
        box("VideoInWhiteBalance", "[[{\"GainRed\":46,\"GainBlue\":47,\"Mode\":\"Outdoor\"}]]");
        box("VideoWidget", "[{\"CustomTitle\":[{\"Text\":\"Room\",\"Enable\":0}]}]");
        start(Platform.PLATFORM_TS3000, true);
        // Waits for the last section to load, and so for every section before it.
        ask(HVideoParser.getInstance()::getVideoWidget);
        String[] names = {"Lightness", "Contrast", "Saturation", "Gamma", "VideoColorStyle", "ImageDenoising",
                "3DLevel", "AntiFlickerMode", "Gain", "CompensationMode", "FocusMode", "FocusSensibility",
                "FocusRange", "FocusRangeMode", "Sharpness", "WhiteBalanceRedGain", "WhiteBalanceBlueGain",
                "WhiteBalanceMode", "OSD"};
        // Pairs by index with names and with the seeded values: for example Lightness 40 comes
        // from Brightness, FocusRange 1 from FocusFarLimit 2000, FocusRangeMode 1 from "Manual"
        // and WhiteBalanceMode 2 from "Outdoor".
        int[] loaded = {40, 41, 42, 43, 1, 20, 30, 1, 44, 0, 2, 1, 1, 1, 45, 46, 47, 2, 0};
        // New values to write; for example WhiteBalanceMode 4 ends as "Manual" and FocusRange 4 as
        // FocusFarLimit 10000 on the box, as checked after the reload.
        int[] changed = {60, 61, 62, 63, 2, 21, 31, 2, 64, 1, 1, 2, 4, 0, 65, 66, 67, 4, 1};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], loaded[i], get("camera.get" + names[i]));
            // Each setter answers an empty result object.
            assertEquals("{}", call("camera.set" + names[i], changed[i]));
        }
        call("camera.setVideoWidgetText", "会议室 A");

        // What the box holds now is what the page reads after the app loads it again.
        VideoConfigHelper.getInstance().initConfig();
        VideoWidget osd = ask(HVideoParser.getInstance()::getVideoWidget);
        assertEquals("\\u4f1a\\u8bae\\u5ba4 A", osd.table.get(0).CustomTitle.get(0).Text);
        assertEquals(10000, (int) osd.table.get(0).CustomTitle.get(0).Rect.get(0));
        assertEquals(10000, ask(HVideoParser.getInstance()::getVideoInFocus).getFocusFarLimit());
        assertEquals("Manual", ask(HVideoParser.getInstance()::getVideoInWhiteBalance).getMode());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], changed[i], get("camera.get" + names[i]));
        }
    }

    @Test
    public void cameraRequestsOutOfRangeOrForAnUnloadedSectionChangeNothing() throws Exception {
        // The focus section alone is seeded, with FocusFarLimit 3000 and limit mode "Auto".
        box("VideoInFocus", "[[{\"Mode\":2,\"FocusFarLimit\":3000,\"FocusLimitSelectMode\":\"Auto\"}]]");
        ShadowWeldenorJni.configs.remove("VideoColor");
        // Replaces any colour values cached by an earlier load with defaults, so the page has no
        // loaded colour section.
        VideoConfigHelper.getInstance().mColor = new VideoColor();
        start(Platform.PLATFORM_TS3000, true);
        ask(HVideoParser.getInstance()::getVideoInFocus);

        // No index of the lists, or no value at all: the focus stays as the box has it.
        call("camera.setFocusRange", 5);
        call("camera.setFocusRangeMode", -1);
        call("camera.setFocusMode", null);
        call("camera.setFocusRange", "far");
        VideoConfigHelper.getInstance().initConfig();
        // FocusFarLimit is still 3000, which the page reads as range 2, and "Auto" reads as mode
        // 0.
        assertEquals(3000, ask(HVideoParser.getInstance()::getVideoInFocus).getFocusFarLimit());
        assertEquals(2, get("camera.getFocusRange"));
        assertEquals(0, get("camera.getFocusRangeMode"));
        assertEquals(2, get("camera.getFocusMode"));

        // The box has no colour section: the page reads the defaults and nothing is sent.
        call("camera.setLightness", 70);
        assertEquals(50, get("camera.getLightness"));
        assertNull(ask(HVideoParser.getInstance()::getVideoColor));
    }

    @Test
    public void micDevicesAiAndNoiseSuppression() throws Exception {
        start(Platform.PLATFORM_TS3000, true);
        // On TS3000 the automatic setting recorded as aiAuto stays 0, while TS2000 sets it to 1.
        assertEquals(0, ShadowWeldenorJni.aiAuto);
        assertEquals(Constant.MicDevice.TS3000, call("mic.getDeviceList", null));
        // Device lists follow the current Platform on every call, so switching boards after start
        // changes the answer.
        Platform.PLATFORM = Platform.PLATFORM_TS4000;
        assertEquals(Constant.MicDevice.TS3100, call("mic.getDeviceList", null));

        call("mic.setDeviceById", 2);
        assertEquals(2, ShadowWeldenorJni.aiMic);
        assertEquals(2, get("mic.getCurrentDeviceId"));
        // A null device id leaves the device at 2.
        call("mic.setDeviceById", null);
        assertEquals(2, get("mic.getMicAi"));
        // The AI mic setting and the current device id share one value: setting 1 here moves the
        // device to 1.
        call("mic.setMicAi", 1);
        assertEquals(1, get("mic.getCurrentDeviceId"));
        call("mic.setNoiseSuppressionState", 3);
        assertEquals(3, ShadowWeldenorJni.mode);
        assertEquals(3, get("mic.getNoiseSuppressionState"));
        // Unlike a null device id, a null suppression state resets it to 0.
        call("mic.setNoiseSuppressionState", null);
        assertEquals(0, get("mic.getNoiseSuppressionState"));
    }

    @Test
    public void deviceListsAndAutoGainFollowTheBoard() throws Exception {
        start(Platform.PLATFORM_TS2000, true);
        // On TS2000 the automatic setting recorded as aiAuto is switched on at start-up.
        assertEquals(1, ShadowWeldenorJni.aiAuto);
        assertEquals(Constant.MicDevice.EMPTY, call("mic.getDeviceList", null));
        assertEquals(Constant.SpeakerDevice.TS2000, call("speaker.getDeviceList", null));
        Platform.PLATFORM = Platform.PLATFORM_TS1500;
        assertEquals(Constant.SpeakerDevice.NOR2000, call("speaker.getDeviceList", null));
        Platform.PLATFORM = Platform.PLATFORM_ANDROID;
        // A plain Android board that is not HiSi gets the empty speaker list.
        Platform.isHiSi3798 = false;
        assertEquals(Constant.SpeakerDevice.EMPTY, call("speaker.getDeviceList", null));
    }

    @Test
    public void speakerDevicesAndVolumeInHundredths() throws Exception {
        start(Platform.PLATFORM_TS3000, true);
        call("speaker.setDeviceById", 1);
        assertEquals(1, ShadowWeldenorJni.channelOut);
        // A null id leaves the output at channel 1.
        call("speaker.setDeviceById", null);
        assertEquals(1, get("speaker.getCurrentDeviceId"));

        AudioManager audio = app.getSystemService(AudioManager.class);
        // The page works in hundredths of the stream's max volume: 60 becomes round(60 × max /
        // 100), for example 9 when max is 15.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(100, get("speaker.getMaxVolume"));
        call("speaker.setVolume", 60);
        assertEquals(Math.round(60 * max / 100f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A system-side change to the max reads back as 100.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        assertEquals(100, get("speaker.getVolume"));
        // A null volume sets the volume to 0.
        call("speaker.setVolume", null);
        assertEquals(0, get("speaker.getVolume"));
    }

    @Test
    public void generalInversionAndSystemSettings() throws Exception {
        start(Platform.PLATFORM_TS3000, true);
        // Waits until the box has loaded the input options, so the first read sees them.
        ask(HVideoParser.getInstance()::getVideoInOption);
        assertEquals(0, get("general.getInversion"));
        call("general.setInversion", 1);
        // Setting 1 turns on both flip and mirror on the box, and the following null does not undo
        // it.
        call("general.setInversion", null);
        VideoInOption option = ask(HVideoParser.getInstance()::getVideoInOption);
        assertTrue(option.isFlip() && option.isMirror());
        assertEquals(1, get("general.getInversion"));

        call("general.jumpSettings", null);
        // jumpSettings starts the system Settings activity as a new task.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings.Settings", settings.getComponent().getClassName());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void wndMinimisesOnlyOnTheLangGuoBoard() throws Exception {
        // On a plain Android board wnd.min answers but leaves the task in front; only the LangGuo
        // board moves it to the back.
        start(Platform.PLATFORM_ANDROID, false);
        assertEquals("{}", call("wnd.min", null));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        Platform.PLATFORM = Platform.PLATFORM_LangGuo;
        call("wnd.min", null);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
