package com.weldenor.browser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.weldenor.browser.module.Media;
import com.weldenor.browser.module.Mic;
import com.weldenor.conferencesystem.WebContainerActivity;
import com.weldenor.conferencesystem.utils.CrashHandler;
import com.weldenor.media.device.IConference;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app as its page sees it: started with its permissions allowed, called through the object it
 * hands the page as "android", and the events it pushes to window.weldenorInfo.jsonrpc_event.
 */
public class PageHarness {
    /**
     * Prefix of the script the app evaluates to push an event. collect strips it and the closing
     * parenthesis to get the JSON.
     */
    private static final String EVENT = "javascript:window.weldenorInfo.jsonrpc_event(";
    public final Application app = RuntimeEnvironment.getApplication();
    public final ActivityController<WebContainerActivity> controller;
    public final WebContainerActivity activity;
    public final WebInterface page;
    public final ShadowWebView web;
    /** Events pushed to the page so far, in order. */
    public final List<JSONObject> events = new ArrayList<>();
    private String lastScript;

    public PageHarness() {
        // Grants what the activity asks for before it starts, so setup runs with every permission
        // allowed.
        shadowOf(app).grantPermissions(new WebContainerActivity().permissions);
        controller = Robolectric.buildActivity(WebContainerActivity.class,
                WebContainerActivity.getCallingIntent(app, null)).setup().visible();
        activity = controller.get();
        web = shadowOf(activity.mWebLayout.getWebView());
        page = (WebInterface) web.getJavascriptInterface("android");
        // Remembers the script already evaluated at start, so collect does not take it for a new
        // event.
        lastScript = web.getLastEvaluatedJavascript();
    }

    /** Ends the activity (and with it the conference), and restores what the start changed for the JVM. */
    public void close() {
        controller.pause().stop().destroy();
        // Starting the app installs CrashHandler as the default handler. This puts back the
        // handler it saved, so later tests do not run under it.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().mDefaultHandler);
    }

    /** Sends one request as the page does; returns the reply text. */
    public String send(String method, String params) {
        // Method names get the "x.y." prefix; params is raw JSON text, inserted unquoted.
        String reply = page.jsonrpc_send("{\"method\":\"x.y." + method + "\",\"params\":" + params + "}");
        collect();
        return reply;
    }

    public JSONObject call(String method, String params) throws Exception {
        return new JSONObject(send(method, params));
    }

    /** Runs the main looper's tasks for the given time of its clock, one at a time. */
    public void run(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The deadline is on the looper's clock, not wall time.
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (true) {
            Duration next = looper.getNextScheduledTaskTime();
            // A zero time means no task is scheduled. Each due task runs on its own, followed by
            // collect, because only the last evaluated script is kept and a second push would hide
            // the first.
            if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
                looper.runOneTask();
                collect();
            } else if (SystemClock.uptimeMillis() < end) {
                // The clock advances at most 10 ms at a time, so tasks due in between run at their
                // own time. For example, 25 ms goes in steps of 10, 10 and 5.
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(10, end - SystemClock.uptimeMillis())));
            } else {
                return;
            }
        }
    }

    /**
     * Runs the main looper (the app's threads run meanwhile) until an event named method arrives (a
     * minute at most: a network check runs iperf3 four times, 10 s each).
     */
    public JSONObject await(String method) throws Exception {
        // Wall-clock deadline, since the app's own threads run in real time.
        long end = System.currentTimeMillis() + 60000;
        int seen = 0;
        while (System.currentTimeMillis() < end) {
            // seen keeps its place across passes, so each event is checked once. Events that do
            // not match stay in the list for later awaits.
            for (; seen < events.size(); seen++) {
                if (method.equals(events.get(seen).getString("method"))) {
                    return events.remove(seen);
                }
            }
            run(Duration.ofMillis(10));
            // Gives the app's threads time to post their work to the main looper.
            Thread.sleep(5);
        }
        fail("no event " + method + " among " + events);
        return null;
    }

    /**
     * Puts a recorder between the media and mic modules and the conference; returns the calls it
     * passes on, each as name[arguments].
     */
    public List<String> recordConference() {
        IConference real = activity.mWebLayout.mConference;
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        IConference recorder = (IConference) Proxy.newProxyInstance(IConference.class.getClassLoader(),
                new Class<?>[]{IConference.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    try {
                        // Unwraps the reflection wrapper, so callers see the conference's own
                        // exception.
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ((Media) page.mHashMap.get("media")).mediaInner.mConference = recorder;
        ((Mic) page.mHashMap.get("mic")).mConference = recorder;
        return calls;
    }

    /** Runs the main looper while the app's threads run, until the condition holds (10 s at most). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met");
            }
            run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    private void collect() {
        String script = web.getLastEvaluatedJavascript();
        // Compared by reference: each new evaluation is a new event, even when its text equals the
        // last.
        if (script != null && script != lastScript) {
            lastScript = script;
            if (script.startsWith(EVENT)) {
                try {
                    // Drops the prefix and the final ")". For example, the prefix followed by
                    // {"method":"m"}) gives {"method":"m"}.
                    events.add(new JSONObject(script.substring(EVENT.length(), script.length() - 1)));
                } catch (Exception e) {
                    throw new AssertionError("not JSON: " + script, e);
                }
            }
        }
    }
}
