/*
 * Robolectric tests of the page's "sys" module through PageHarness, with packages served by a
 * MockWebServer. A test calls or sends a method, then reads event.sys.upgrade events until one
 * reports an end status. The tests cover device info, an app upgrade that ends in an install
 * intent, a web package that is unpacked and taken up by the TV activity, a system package on the
 * phone and on the TS2000 board, and failure replies. Setup gives the disks room, and teardown
 * resets the static Platform fields that one test changes.
 */
package com.weldenor.browser.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;

import com.selnelor.android.hisysmanager.HiSysManager;
import com.weldenor.browser.PageHarness;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.update.Downloader;
import com.weldenor.browser.update.Updater;
import com.weldenor.conferencesystem.WebContainerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

/** The page's sys.* calls on the phone: device info and upgrades from a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class SysModuleTest {
    /**
     * Started fresh for every test in setUp and shut down in tearDown, so queued responses never
     * carry over between tests.
     */
    private final MockWebServer server = new MockWebServer();
    private PageHarness page;

    @Before
    public void setUp() throws Exception {
        server.start();
        page = new PageHarness();
        // The device's disks have room for the downloads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(page.app.getFilesDir(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() throws Exception {
        page.close();
        server.shutdown();
        // systemPackageIsHandedToTheBoard sets these statics, and without the reset later tests in
        // the same JVM would run as the board.
        Platform.PLATFORM = Platform.PLATFORM_UNKNOWN;
        Platform.isHiSi3798 = false;
    }

    private void serve(byte[] body) {
        // Each queued response answers one request, in order, so a test queues one body per
        // download it expects.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
    }

    /** The event.sys.upgrade events of one task, up to its end. */
    private List<JSONObject> upgradeEvents() throws Exception {
        List<JSONObject> infos = new ArrayList<>();
        JSONObject info;
        // The loop always reads at least one event and stops at the first whose status is not
        // "downloading". That final "success" or "failed" event is kept as the list's last
        // element. Only the first entry of each event's info array is read.
        do {
            JSONObject params = page.await("event.sys.upgrade").getJSONObject("params");
            info = params.getJSONArray("info").getJSONObject(0);
            infos.add(info);
        } while ("downloading".equals(info.getString("status")));
        return infos;
    }

    @Test
    public void infoAndAnAppUpgradeInstalledThroughTheFileProvider() throws Exception {
        JSONObject info = page.call("sys.getInfo", "{}").getJSONObject("result");
        assertEquals("mobile", info.getString("platform"));

        // The size is above the 5000-byte minimum a download needs. The final byte is non-zero so
        // the byte comparison below would catch a truncated file.
        byte[] apk = new byte[60000];
        apk[59999] = 7;
        serve(apk);
        JSONObject reply = page.call("sys.upgrade", "{\"module\":\"app\",\"url\":\"" + server.url("/yun.apk") + "\"}");
        // This is the first task in a fresh harness, so its id is 1.
        assertEquals(1, reply.getJSONObject("result").getInt("taskid"));
        List<JSONObject> events = upgradeEvents();
        assertTrue(events.size() > 2);   // progress every ten points or so
        assertEquals("app", events.get(0).getString("name"));
        JSONObject last = events.get(events.size() - 1);
        assertEquals("success", last.getString("status"));
        assertEquals(100, last.getInt("progress"));

        File file = new File(Environment.getExternalStorageDirectory(), "yun.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(page.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.weldenor.conferencesystem.dhFileProvider/external/yun.apk",
                install.getData().toString());
        // A bit test is used because the intent may carry other flags as well.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static byte[] webZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html>v2</html>".getBytes());
            // Stored data that does not shrink, so the package is over the 5000 bytes a download needs.
            zip.putNextEntry(new ZipEntry("app.js"));
            byte[] js = new byte[8000];
            // A fixed seed gives the same bytes on every run, so the package size is repeatable.
            new java.util.Random(1).nextBytes(js);
            zip.write(js);
        }
        return bytes.toByteArray();
    }

    @Test
    public void webUpgradeIsUnpackedAndUsedAtTheNextTvStart() throws Exception {
        serve(webZip());
        // The trailing slash is stripped so that host plus "/web.zip" holds a single slash, which
        // the request path check below expects.
        String host = server.url("/").toString().replaceAll("/$", "");
        // The module comes from the content list, its relative address after the host.
        page.send("sys.upgrade", "{\"host\":\"" + host + "\",\"content\":{\"modules\":"
                + "[{\"name\":\"web\",\"version\":\"2\",\"url-http\":\"/web.zip\"}]}}");
        // The app ends its process once the package is unpacked; this JVM stays.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only checkExit throws. The app's exit call then
        // fails instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        List<JSONObject> events;
        try {
            events = upgradeEvents();
        } finally {
            // The earlier manager is restored even if waiting for events throws.
            System.setSecurityManager(before);
        }
        assertEquals("web", events.get(0).getString("name"));
        assertEquals("success", events.get(events.size() - 1).getString("status"));
        assertEquals("/web.zip", server.takeRequest().getPath());
        // ShadowProcess records the app killing its own process, which stands in for the exit the
        // manager blocked.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        File unpacked = new File(page.app.getFilesDir(), "local_web_temp_complete/index.html");
        assertTrue(unpacked.exists());

        // In television mode the activity starts from the TV web folder. Building it takes the
        // completed temp package into local_web_tv and removes the temp folder, as the asserts
        // below check.
        shadowOf(page.app.getSystemService(UiModeManager.class))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        WebContainerActivity tv = Robolectric.buildActivity(WebContainerActivity.class,
                WebContainerActivity.getCallingIntent(page.app, null)).setup().get();
        File web = new File(page.app.getFilesDir(), "local_web_tv/index.html");
        assertEquals("file://" + web.getParent() + "/index.html",
                shadowOf(tv.mWebLayout.getWebView()).getLastLoadedUrl());
        assertEquals("<html>v2</html>", new String(Files.readAllBytes(web.toPath())));
        assertFalse(unpacked.getParentFile().exists());
        // Destroying the layout releases its WebView before the test ends.
        tv.mWebLayout.destroy();
    }

    @Test
    public void systemPackageIsHandedToTheBoard() throws Exception {
        // On the phone there is no board place for it: the download is reported failed.
        serve(new byte[6000]);
        // 6000 bytes passes the size minimum, so the failure comes from the platform and not from
        // the short-package rule.
        page.send("sys.upgrade", "{\"module\":\"system\",\"url\":\"" + server.url("/update.zip") + "\"}");
        List<JSONObject> events = upgradeEvents();
        assertEquals("failed", events.get(events.size() - 1).getString("status"));

        // On the TS2000 board a downloaded package goes to the board's system manager.
        Platform.PLATFORM = Platform.PLATFORM_TS2000;
        Platform.isHiSi3798 = true;
        // The private systemUpdate is called through reflection, so the board path runs without a
        // second download. It is expected to hand "/cache" to HiSysManager and broadcast
        // MASTER_CLEAR with that mount point.
        Method install = Updater.class.getDeclaredMethod("systemUpdate", android.content.Context.class);
        install.setAccessible(true);
        // The Updater is reached through the page's module map under "sys".
        install.invoke(((Sys) page.page.mHashMap.get("sys")).mUpdater, page.app);
        assertEquals("/cache", HiSysManager.lastUpgradePath);
        Intent clear = shadowOf(page.app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MASTER_CLEAR", clear.getAction());
        assertEquals("/cache", clear.getStringExtra("mount_point"));
    }

    @Test
    public void badRequestsAndFailedDownloadsAreReported() throws Exception {
        // A call with no url gets an error reply with code 8 instead of starting a task.
        assertEquals(8, page.call("sys.upgrade", "{\"module\":\"app\"}").getJSONObject("error").getInt("code"));
        // An address that cannot be parsed still produces an event, and the first one is already
        // "failed".
        page.send("sys.upgrade", "{\"module\":\"app\",\"url\":\"no address\"}");
        assertEquals("failed", upgradeEvents().get(0).getString("status"));
        // A later upgrade runs too; fewer than 5001 bytes is no package.
        serve(new byte[100]);
        page.send("sys.upgrade", "{\"module\":\"app\",\"url\":\"" + server.url("/short.apk") + "\"}");
        List<JSONObject> events = upgradeEvents();
        assertEquals("failed", events.get(events.size() - 1).getString("status"));

        // A server that gives no length: a download started without one fits a disk of some 400 MB.
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[6000]), 1000));
        List<Boolean> finished = new ArrayList<>();
        // The Downloader is used directly, writing into the files directory.
        new Downloader(server.url("/web.zip").toString(), page.app.getFilesDir() + "/web.zip",
                new Downloader.DownLoadListener() {
                    @Override
                    public void onProgress(int progress, int current, int total) {
                    }

                    @Override
                    public void onFinish(boolean bSuccess) {
                        finished.add(bSuccess);
                    }
                }).start();
        // Polls for up to 60 seconds, running the harness 10 ms at a time with short sleeps, until
        // onFinish has been called.
        for (long end = System.currentTimeMillis() + 60000; finished.isEmpty() && System.currentTimeMillis() < end; ) {
            page.run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Comparing to List.of(true) checks that onFinish fired exactly once and reported success.
        assertEquals(List.of(true), finished);
    }
}
