/*
 * Checks what the application sets up when Robolectric creates it: the crash handler is registered
 * with the application, and the logcat service is started. It then drives that service and the
 * crash handler directly and reads the files they write. The crash handler replaces the JVM's
 * uncaught-exception handler at application start, so the @After method puts the original back
 * after every test.
 */
package com.weldenor.conferencesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.weldenor.browser.log.LogcatManager;
import com.weldenor.browser.log.LogcatService;
import com.weldenor.conferencesystem.utils.CrashHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRootTest {

    /** The crash handler would end the test JVM on any stray exception: hand the JVM's back. */
    @After
    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().mDefaultHandler);
    }

    @Test
    public void startInitsCrashHandlerAndStartsLogcatService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppRoot);
        // The crash handler is a singleton, so holding this same application instance shows that
        // start-up initialised it.
        assertSame(app, CrashHandler.getInstance().mContext);
        // getNextStartedService pops the first queued startService intent, so this checks the
        // first service the application started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LogcatService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void logcatServiceWritesTheLogUntilDestroyed() throws Exception {
        // create followed by startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and
        // start id 1, which brings up the log dumper thread read on the next line.
        ServiceController<LogcatService> service =
                Robolectric.buildService(LogcatService.class).create().startCommand(0, 1);
        // The dumper is captured before destroy, because afterwards the manager's field is
        // expected to be null and the thread could no longer be joined.
        LogcatManager.LogDumper dumper = LogcatManager.getInstance().mLogDumper;
        // nanoTime makes the marker differ on each run, so a log file left in the folder by an
        // earlier run cannot satisfy the check.
        String marker = "log line " + System.nanoTime();
        Log.i("AppRootTest", marker);
        File dir = new File(LogcatService.getLogFolder());
        // The dumper writes from its own thread, so the folder is polled every 200 ms for at most
        // 20 s before the final assertion.
        long end = System.currentTimeMillis() + 20000;
        while (!folderContains(dir, marker) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue(folderContains(dir, marker));

        service.destroy();
        // join waits up to 15 s; isAlive being false then shows destroy stopped the thread rather
        // than the wait running out.
        dumper.join(15000);
        assertFalse(dumper.isAlive());
        assertNull(LogcatManager.getInstance().mLogDumper);
    }

    @Test
    public void crashHandlerWritesTheCrashFile() throws Exception {
        // External storage is reported mounted first, since the crash file is written under
        // CrashHandler.path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Logged before the crash so that the later check finds this line inside the crash file's
        // log section.
        Log.e("AppRootTest", "before the crash");
        // uncaughtException ends the process after this step; the test runs the step itself.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(CrashHandler.getInstance(), new IllegalStateException("boom 42"));

        File[] files = new File(CrashHandler.path).listFiles();
        // Exactly one file is expected, so the crash folder must start empty in this test's
        // sandbox.
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(files[0].getName().startsWith("LOG-"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom 42"));
        assertTrue(text.contains("MODEL="));
        assertTrue(text.contains("before the crash"));
    }

    /**
     * Reads each file in dir whole as UTF-8 and returns true on the first that contains text; a
     * missing folder (listFiles returning null) gives false, so the polling loop keeps waiting.
     */
    private static boolean folderContains(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
