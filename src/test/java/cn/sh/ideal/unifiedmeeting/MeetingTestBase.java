package cn.sh.ideal.unifiedmeeting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

/** The meeting client under Robolectric, under its own manifest (application MyApp), against the stand-in server. */
@RunWith(MeetingTestBase.MeetingRunner.class)
public abstract class MeetingTestBase {
    /**
     * Robolectric with the meeting client's manifest (src/main/meeting) and its resource package (target/meeting.ap_,
     * built by pom.xml's aapt step) in place of the conference app's: test_config.properties names both.
     */
    public static class MeetingRunner extends RobolectricTestRunner {
        public MeetingRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = new Properties();
            // Keeps every other build-system key, then overrides only the three that pick the app.
            properties.putAll(super.getBuildSystemApiProperties());
            // The meeting keys must exist in test_config.properties, because setProperty throws on
            // a null value.
            properties.setProperty("android_merged_manifest", properties.getProperty("meeting_merged_manifest"));
            properties.setProperty("android_resource_apk", properties.getProperty("meeting_resource_apk"));
            properties.setProperty("android_custom_package", properties.getProperty("meeting_custom_package"));
            return properties;
        }
    }

    /** The client logs each call's bodies (MyApp sets debug); kept out of the test output. */
    private static final java.util.logging.Logger OKHTTP_LOG = java.util.logging.Logger.getLogger("okhttp3");
    /**
     * JUnit builds one instance per test method, so each test gets a fresh server.
     */
    protected MeetingServer server = new MeetingServer();

    static {
        // The logger is held in a static field, so it and this level are not garbage-collected.
        // Setting it once silences every test.
        OKHTTP_LOG.setLevel(java.util.logging.Level.OFF);
    }

    @Before
    public void startServer() throws Exception {
        // Each test points the shared client singleton at its own server before any activity is
        // built.
        ApiClient.getInstance().getConfig().setBaseUrl(server.start());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the client answers on other threads). */
    public static void await(BooleanSupplier condition) {
        // The limit is ten seconds. A condition that holds at once returns without idling or
        // sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs posted main-thread work, such as callbacks the client hands back from network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause gives the client's threads time between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static String awaitToast() {
        // Only the latest toast is read, so tests reset ShadowToast between expected toasts.
        // Otherwise an older toast would end the wait.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity started, awaited. */
    public static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the condition keeps it through the
        // assignment.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    public JsonObject lastRequest(String method) {
        // Searches from the newest request, so a repeated method yields its latest call. Returns
        // null when the method was never called. Every recorded request needs a method field.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            if (server.requests.get(i).get("method").getAsString().equals(method)) {
                return server.requests.get(i);
            }
        }
        return null;
    }
}
