/*
 * Tests WebInterface's JSON-RPC entry, jsonrpc_send, on a freshly started WebContainerActivity.
 * setUp grants the activity's listed permissions, builds it through setup and takes the WebView's
 * "android" interface. Replies are parsed as JSON. Pushed events are read from the last script the
 * ShadowWebView evaluated, which event() unwraps from its window.weldenorInfo.jsonrpc_event call.
 * Coverage spans routing and error codes, settings modules, device info, the keyed table store,
 * debug switches and timed status pushes.
 */
package com.weldenor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.weldenor.conferencesystem.WebContainerActivity;
import com.weldenor.conferencesystem.utils.CrashHandler;
import com.weldenor.media.log.MLog;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's calls, sent through the bridge object the app hands to the page as "android".
 */
@RunWith(RobolectricTestRunner.class)
public class WebInterfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebContainerActivity activity;
    private WebInterface page;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // The permission list is read from a plain instance's permissions field, so setup starts
        // with all of them already allowed.
        shadowOf(app).grantPermissions(new WebContainerActivity().permissions);
        activity = Robolectric.buildActivity(WebContainerActivity.class,
                WebContainerActivity.getCallingIntent(app, null)).setup().get();
        web = shadowOf(activity.mWebLayout.getWebView());
        page = (WebInterface) web.getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        // Starting the activity replaces the JVM-wide default uncaught exception handler.
        // Restoring the one CrashHandler kept stops that change from leaking into later tests.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().mDefaultHandler);
    }

    private JSONObject call(String method, String params) throws Exception {
        // The method is passed whole, so tests can also send methods without the x.y. prefix, such
        // as the settings ones.
        return new JSONObject(page.jsonrpc_send("{\"method\":\"" + method + "\",\"params\":" + params + "}"));
    }

    @Test
    public void knownMethodsAnswerResultsAndUnknownOnesTheErrorObject() throws Exception {
        JSONArray cameras = call("x.y.camera.getDeviceList", "{}").getJSONArray("result");
        assertEquals(2, cameras.length());
        assertEquals("online", cameras.getJSONObject(0).getString("status"));
        assertEquals(0.0, call("x.y.camera.getCurrentZoom", "{}").getDouble("result"), 0);

        // Error codes traced: an unknown module gives 3 and an unknown method of a known module
        // gives 1. A request with no method gives 3, and text that is not JSON gives 1.
        assertEquals(3, call("x.y.nothing.getDeviceList", "{}").getJSONObject("error").getInt("code"));
        assertEquals(1, call("x.y.camera.nothing", "{}").getJSONObject("error").getInt("code"));
        assertEquals(3, new JSONObject(page.jsonrpc_send("{\"params\":{}}")).getJSONObject("error").getInt("code"));
        assertEquals(1, new JSONObject(page.jsonrpc_send("not json")).getJSONObject("error").getInt("code"));
    }

    @Test
    public void settingsMethodsGoToTheActivitysModules() throws Exception {
        assertEquals(1, call("settings.general.getAutoJoin", "{}").getInt("result"));
        // The settings camera (image settings) is not the page's camera module.
        assertEquals(50, call("settings.camera.getLightness", "{}").getInt("result"));
        // The same method under x.y.camera is unknown there, so it answers with error code 1.
        assertEquals(1, call("x.y.camera.getLightness", "{}").getJSONObject("error").getInt("code"));
    }

    @Test
    public void deviceInfoIsInjectedIntoThePage() throws Exception {
        // onPageStarted is called by hand on the WebView's client with its last loaded URL, which
        // makes the activity inject the device info script.
        web.getWebViewClient().onPageStarted(activity.mWebLayout.getWebView(), web.getLastLoadedUrl(), null);
        String script = web.getLastEvaluatedJavascript();
        String prefix = "javascript:if(!window.weldenorInfo){weldenorInfo=";
        assertTrue(script.startsWith(prefix));
        // The JSON sits between the guard prefix and one final character, which substring drops.
        JSONObject info = new JSONObject(script.substring(prefix.length(), script.length() - 1));
        assertEquals("mobile", info.getString("platform"));
        assertEquals(2, info.getInt("bom"));
        assertEquals("app", info.getJSONObject("version").getJSONArray("modules").getJSONObject(0).getString("name"));
    }

    @Test
    public void dbWriteThenReadRoundTrips() throws Exception {
        // The string holds escaped quotes and a backslash; after Java and JSON unescaping it reads
        // say "hi" \ ok, and the read below must return exactly that.
        call("x.y.db.write", "{\"tname\":\"t1\",\"data\":{\"s\":\"say \\\"hi\\\" \\\\ ok\",\"n\":5,\"o\":{\"k\":[1]}}}");
        JSONArray values = call("x.y.db.read", "{\"tname\":\"t1\",\"keys\":[\"s\",\"n\",\"o\",\"none\"]}")
                .getJSONArray("result");
        assertEquals("say \"hi\" \\ ok", values.getString(0));
        assertEquals(5, values.getInt(1));
        assertEquals(1, values.getJSONObject(2).getJSONArray("k").getInt(0));
        // The key none was never written, so its slot holds JSON null and the result array keeps
        // one entry per key asked for.
        assertTrue(values.isNull(3));

        // Writing null for a key makes a later read give null for it.
        call("x.y.db.write", "{\"tname\":\"t1\",\"data\":{\"s\":null}}");
        assertTrue(call("x.y.db.read", "{\"tname\":\"t1\",\"keys\":[\"s\"]}").getJSONArray("result").isNull(0));
        // Another table does not see t1's values.
        assertTrue(call("x.y.db.read", "{\"keys\":[\"n\"]}").getJSONArray("result").isNull(0));
    }

    @Test
    public void debugSwitchesFromThePageAndTheBroadcast() throws Exception {
        // openAll answers with the external storage path and turns MLog debugging on.
        assertEquals(Environment.getExternalStorageDirectory().toString(),
                call("x.y.debug.openAll", "{}").getString("result"));
        assertTrue(MLog.isDebug());
        call("x.y.debug.closeAll", "{}");
        assertFalse(MLog.isDebug());

        call("x.y.debug.test", "{\"key\":\"SHOW_NETWORK_STATISTICS\",\"val\":true}");
        // isShowNet is private and static, so reflection with a null target reads the value that
        // debug.test just set.
        Field showNet = MLog.class.getDeclaredField("isShowNet");
        showNet.setAccessible(true);
        assertTrue(showNet.getBoolean(null));

        // A broadcast with the action debug and an opt extra drives the same switches. Idling
        // delivers it to the receiver before each check.
        app.sendBroadcast(new Intent("debug").putExtra("opt", "debug_start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MLog.isDebug());
        app.sendBroadcast(new Intent("debug").putExtra("opt", "hdmi_audio_start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MLog.isSave3519Audio());
    }

    @Test
    public void streamStatusIsPushedUntilDetached() throws Exception {
        // get alone pushes one event: after the first second, three more seconds bring no new
        // script, and assertSame checks that the same string object is still the last one.
        call("x.y.notify.attach", "{\"items\":[{\"name\":\"notify.media.streamStatus\",\"get\":true}]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String once = web.getLastEvaluatedJavascript();
        JSONObject event = event(once);
        assertEquals("notify.media.streamStatus", event.getString("method"));
        // No video streams are running, so the video array is empty.
        assertEquals(0, event.getJSONObject("params").getJSONArray("video").length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(once, web.getLastEvaluatedJavascript());

        call("x.y.notify.attach", "{\"items\":[{\"name\":\"notify.media.streamStatus\",\"update\":true,\"interval\":300}]}");
        // Traced with interval 300: nothing new after 900 ms, then a push once 1000 ms have
        // passed, and another one a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertSame(once, web.getLastEvaluatedJavascript());   // the interval is at least 1 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String first = web.getLastEvaluatedJavascript();
        assertNotSame(once, first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = web.getLastEvaluatedJavascript();
        assertNotSame(first, second);

        // Detaching by name stops the pushes: three seconds add no new script.
        call("x.y.notify.detach", "{\"items\":[\"notify.media.streamStatus\"]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(second, web.getLastEvaluatedJavascript());
    }

    @Test
    public void pausingThePageTellsItTheMediaWasLost() throws Exception {
        // Pausing the activity pushes notify.media.hangup with the status lost.
        activity.onPause();
        JSONObject event = event(web.getLastEvaluatedJavascript());
        assertEquals("notify.media.hangup", event.getString("method"));
        assertEquals("lost", event.getJSONObject("params").getString("status"));
    }

    /**
     * Strips the event wrapper prefix and the last character, leaving only the JSON argument.
     */
    private static JSONObject event(String script) throws Exception {
        String prefix = "javascript:window.weldenorInfo.jsonrpc_event(";
        assertTrue(script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }
}
