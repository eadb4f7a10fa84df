/*
 * Boots the real activity on a simulated board and drives the web page's JSON-RPC bridge from
 * tests. A subclass calls start, or present and then open, before anything else. present resets
 * the shadowed native layers and hands the board the temporary folder. open builds the activity
 * and fetches the bridge object the page sees as "android". call sends requests through that
 * bridge, event reads back the last script the app ran in the WebView, listen and sendRemote play
 * a remote party on the relay, and stop tears it all down after each test.
 */
package com.weldenor.browser.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.weldenor.browser.WebInterface;
import com.weldenor.browser.module.Media;
import com.weldenor.browser.platform.Board;
import com.weldenor.conferencesystem.WebContainerActivity;
import com.weldenor.conferencesystem.utils.CrashHandler;
import com.weldenor.media.device.Conference_Android;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.Rect;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetReceiver;
import com.weldenor.raknetsdk.RaknetSender;
import com.weldenor.raknetsdk.ShadowRakNetJni;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.impl.VideoControlImpl;
import com.weldenor.webrtcvoe.ShadowVoeJni;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The app started on a board, and the page's calls through the bridge. */
public abstract class BoardPage {
    /**
     * JUnit gives each test a fresh temporary folder and deletes it afterwards; present passes its
     * root to the board, so the board is only presented from inside a test.
     */
    @Rule
    public TemporaryFolder system = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<WebContainerActivity> controller;
    protected WebContainerActivity activity;
    protected WebInterface page;
    protected ShadowWebView web;
    /**
     * Holds a reference to each receiver that listen registers, for as long as this fixture lives.
     */
    private final List<RaknetReceiver> held = new ArrayList<>();
    /**
     * The sender used by the latest sendRemote, kept so a test can extract its shadow and count
     * the I-frame requests it received.
     */
    protected RaknetSender remote;
    /**
     * Six-byte picture that sendRemote wraps; tests compare the frame passed on, byte for byte,
     * with what was sent.
     */
    protected static final byte[] IDR = {0, 0, 0, 1, 0x65, 42};
    /**
     * Prefix of each event script the app evaluates; event strips it and the script's last
     * character, the closing parenthesis, to get the JSON argument.
     */
    private static final String EVENT = "javascript:window.weldenorInfo.jsonrpc_event(";

    protected void start(Board board) throws Exception {
        present(board);
        open();
    }

    /** The host as the board presents itself. */
    protected void present(Board board) throws Exception {
        // Clears what the relay and box shadows kept from an earlier test; to3519 is emptied too,
        // so a size check on it starts from zero.
        ShadowRakNetJni.reset();
        ShadowWeldenorJni.reset();
        ShadowWeldenorJni.to3519.clear();
        board.present(system.getRoot());
    }

    /** Starts the app with its permissions allowed. */
    protected void open() {
        // Grants every permission listed in the activity's permissions field so it starts without
        // a permission request; the throwaway instance exists only to read that field.
        shadowOf(app).grantPermissions(new WebContainerActivity().permissions);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // web layout exists when the next lines read it.
        controller = Robolectric.buildActivity(WebContainerActivity.class, WebContainerActivity.getCallingIntent(app, null)).setup();
        activity = controller.get();
        web = shadowOf(activity.mWebLayout.getWebView());
        // The bridge object registered on the WebView under "android"; tests call jsonrpc_send on
        // it the same way the page script does.
        page = (WebInterface) web.getJavascriptInterface("android");
    }

    @After
    public void stop() {
        // stop runs after every test, including one that failed before open, hence the null check.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The app leaves its streams running when it closes; stop the box's and the relay's threads.
        ShadowWeldenorJni.reset();
        ShadowVoeJni.reset();
        ShadowRakNetJni.reset();
        // Sets the JVM-wide uncaught-exception handler back to the one CrashHandler holds in
        // mDefaultHandler; that setting outlives the activity and would otherwise carry into later
        // tests.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().mDefaultHandler);
        Board.restore();
    }

    protected JSONObject call(String method, Object params) throws Exception {
        // Sends {"method":..., "params":...} and gets the reply synchronously; e.g.
        // call("x.y.camera.zoom", 1) sends params 1. A null params is dropped by org.json's put,
        // so the request then has no params key.
        String reply = page.jsonrpc_send(new JSONObject().put("method", method).put("params", params).toString());
        // Drains the looper after the reply so work the call posted has already run when the test
        // checks its effect.
        idle();
        return new JSONObject(reply);
    }

    protected void idle() {
        // Runs only the tasks due now on the main looper; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Conference_Android conference() {
        return (Conference_Android) activity.mWebLayout.mConference;
    }

    protected MediaProxy proxy() {
        // The media module's inner proxy, found in the bridge's module map under "media"; its
        // concrete class shows which board variant the app picked.
        return ((Media) page.mHashMap.get("media")).mediaInner;
    }

    protected HiStreamLayout layout() {
        return proxy().mHiStreamLayout;
    }

    /** The params of the event last pushed to the page, which is method. */
    protected JSONObject event(String method) throws Exception {
        // Drains first so an event posted by the last action has been evaluated before it is read.
        idle();
        String script = web.getLastEvaluatedJavascript();
        // For prefix + {"method":"m","params":{...}} + ")" this leaves just the JSON object.
        JSONObject event = new JSONObject(script.substring(EVENT.length(), script.length() - 1));
        assertEquals(method, event.getString("method"));
        return event.getJSONObject("params");
    }

    protected static Rect rect(JSONObject rect) {
        // Maps the rect the page got back onto the layout's Rect type by field name, so it can be
        // used to look up the view drawn for it.
        return new Gson().fromJson(rect.toString(), Rect.class);
    }

    protected JSONObject rect(int screen) throws Exception {
        // Asks for a half-size window at the top-left, z 1, on the given screen; org.json accepts
        // the unquoted keys.
        return call("x.y.media.createRect", new JSONObject("{x:0,y:0,z:1,w:0.5,h:0.5,screenId:" + screen + "}"))
                .getJSONObject("result");
    }

    /** Joins the relay on mid as a remote party would; the list gets each frame it carries. */
    protected List<byte[]> listen(long mid) {
        // Synchronized because the receiver's callback may run on a thread other than the test's,
        // which polls size.
        List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
        RaknetReceiver receiver = new RaknetReceiver(mid);
        receiver.setCallback((buffer, len, payload) -> {
            // Copies len bytes from the buffer's current position, so each stored frame is an
            // array of its own.
            byte[] bytes = new byte[len];
            buffer.get(bytes);
            frames.add(bytes);
        });
        RakNet.addNetReceiver(mid, receiver);
        held.add(receiver);
        return frames;
    }

    /** Waits until the box has answered every message sent to it so far (it answers in order). */
    protected static void boxAnswered() throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        // Sends one request and waits for its reply; the five-second limit makes a missing answer
        // fail the test instead of hanging it.
        VideoControlImpl.getInstance().sendMsg("{\"method\":\"AI.GetFormat\"}", msg -> answered.countDown());
        assertTrue(answered.await(5, TimeUnit.SECONDS));
    }

    /** A remote party sends one DH-framed picture on mid; returns the frame. */
    protected byte[] sendRemote(long mid, byte[] video) {
        // An H.264 packager at 25 fps and 640x360, made for this one frame and destroyed right
        // after.
        long packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), 25, 640, 360);
        byte[] frame = new byte[64];
        // len is the number of bytes makeDHFrame wrote; the 64-byte array has to hold the header
        // and the payload together.
        int len = DHMedia.makeDHFrame(packager, video, 0, video.length, 0, frame);
        DHMedia.destroyDHFramePackager(packager);
        remote = new RaknetSender(mid);
        remote.sendData(frame, 0, len, 0, RakNet.PLT_H264);
        // Only the written bytes, which is what the receiving side should get.
        return Arrays.copyOf(frame, len);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 turns of draining the main looper and sleeping 10 ms, about three seconds of
        // wall time; draining lets results posted from other threads reach the main thread.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so a condition still false after the last turn fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
