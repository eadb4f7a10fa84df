/*
 * Exercises NetSDKLib's lifecycle (init, login, logout, cleanup) and the encode, OSD and stream
 * modules it hands out, all against the INetSDK class on the test classpath. The tests set
 * INetSDK's static initFails flag and read its GetLastError codes. setUp clears the singleton so
 * each test starts with a fresh library, and tearDown resets the failure flag, then logs out and
 * cleans up whatever the test left. A module keeps the login handle it was made with, so one taken
 * before a logout fails afterwards. readCamera builds a fresh EncodeModule to read back what the
 * camera now holds.
 */
package com.weldenor.dahuanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_VIDEO_FORMAT;
import com.company.NetSDK.INetSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The IP-camera jobs through NetSDKLib and its modules, against the INetSDK stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetSDKLibTest {

    private NetSDKLib lib;

    @Before
    public void setUp() {
        // Without clearing the static instance, getInstance would return the previous test's
        // library together with its init and login state.
        NetSDKLib.instance = null;
        lib = NetSDKLib.getInstance();
    }

    @After
    public void tearDown() {
        INetSDK.initFails = false;
        // These run even when the test already logged out or cleaned up; a second logout simply
        // returns false, as initLoginLogoutCleanup shows.
        lib.logout();
        lib.cleanup();
    }

    private void loggedIn() {
        lib.init();
        assertTrue(lib.doLoginDefault());
    }

    private CFG_ENCODE_INFO readCamera() {
        // A new module on the current handle reads the configuration from the camera rather than
        // from another module's cached copy.
        EncodeModule reader = new EncodeModule(lib.mLoginHandle);
        assertTrue(reader.initEncodeData());
        return reader.mEncInfo;
    }

    @Test
    public void initLoginLogoutCleanup() {
        lib.init();
        assertTrue(lib.isInit());
        // A wrong password fails the login and leaves ERR_PASSWORD as the last error, with no
        // session opened.
        assertFalse(lib.login("127.0.0.1", 37777, "admin", "wrong"));
        assertEquals(INetSDK.ERR_PASSWORD, INetSDK.GetLastError());
        assertFalse(lib.isLoginSuccess());

        assertTrue(lib.doLoginDefault());
        assertTrue(lib.isLoginSuccess());
        assertTrue(lib.logout());
        assertFalse(lib.isLoginSuccess());
        assertFalse(lib.logout());

        lib.cleanup();
        assertFalse(lib.isInit());
        // After cleanup the default login is refused with ERR_NOT_INIT, so init must come before
        // any login.
        assertFalse(lib.doLoginDefault());
        assertEquals(INetSDK.ERR_NOT_INIT, INetSDK.GetLastError());
    }

    @Test
    public void failedInitIsRetried() {
        // With initFails set, init leaves isInit false; the next init call tries again instead of
        // keeping the failure.
        INetSDK.initFails = true;
        lib.init();
        assertFalse(lib.isInit());

        INetSDK.initFails = false;
        lib.init();
        assertTrue(lib.isInit());
        assertTrue(lib.doLoginDefault());
    }

    @Test
    public void modulesFollowTheLogin() {
        lib.init();
        // Before any login there is no handle, so each module getter returns null.
        assertNull(lib.getEncodeModule());
        assertNull(lib.getOSDModule());
        assertNull(lib.createStreamModule());

        assertTrue(lib.doLoginDefault());
        OSDModule first = lib.getOSDModule();
        assertTrue(lib.logout());
        assertTrue(lib.doLoginDefault());
        OSDModule second = lib.getOSDModule();
        assertEquals(lib.mLoginHandle, second.mLoginHandle);
        assertTrue(second.setChannelTitle(0, true));
        // The first OSD module still holds the handle of the logged-out session, so its call fails
        // while the module from the new login succeeds.
        assertFalse(first.setChannelTitle(0, true));
    }

    @Test
    public void encodeConfigReadChangedWrittenAndReadBack() {
        loggedIn();
        EncodeModule encode = lib.getEncodeModule();
        assertTrue(encode.initEncodeData());
        int mainBitRate = encode.getFormat(0).nBitRate;
        // The trailing 2 picks which stream format is changed; stream 0's bit rate was read first
        // so the read-back can show the write left it alone.
        encode.updateResolve(640, 360, 2);
        encode.updateBitRate(256, 2);
        encode.updateMode("H.264 High", 2);
        assertTrue(encode.setEncodeConfig());

        EncodeModule reader = new EncodeModule(lib.mLoginHandle);
        assertTrue(reader.initEncodeData());
        assertTrue(reader.isResolveSame(640, 360, 2));
        CFG_VIDEO_FORMAT format = reader.getFormat(2);
        assertEquals(256, format.nBitRate);
        // For the mode string "H.264 High" the camera is expected to store compression 7 and
        // profile 4.
        assertEquals(7, format.emCompression);
        assertEquals(4, format.emProfile);
        assertEquals(mainBitRate, reader.getFormat(0).nBitRate);
    }

    @Test
    public void configCallsFailWithAStaleHandleOrMissingChannel() {
        loggedIn();
        EncodeModule stale = lib.getEncodeModule();
        assertTrue(lib.logout());
        // After logout, the module's old handle is rejected for both reading and writing the
        // encode config.
        assertFalse(stale.initEncodeData());
        assertFalse(stale.setEncodeConfig());

        assertTrue(lib.doLoginDefault());
        // Channel 1 is not on this camera, so both title calls fail and the last error is
        // ERR_PARAM.
        assertFalse(lib.getOSDModule().setChannelTitle(1, false));
        assertFalse(lib.getOSDModule().setTimeTitle(1, false, false));
        assertEquals(INetSDK.ERR_PARAM, INetSDK.GetLastError());
    }

    @Test
    public void osdTitlesSetOnTheCameraConfig() {
        loggedIn();
        // The main stream's bit rate is kept to prove that setting the titles rewrote only the
        // title fields.
        int mainBitRate = readCamera().stuMainStream[0].stuVideoFormat.nBitRate;
        OSDModule osd = lib.getOSDModule();
        assertTrue(osd.setChannelTitle(0, false));
        assertTrue(osd.setTimeTitle(0, true, true));
        CFG_ENCODE_INFO camera = readCamera();
        assertFalse(camera.stuChnTitle.bEncodeBlend);
        assertTrue(camera.stuTimeTitle.bEncodeBlend);
        assertTrue(camera.stuTimeTitle.bShowWeek);
        assertEquals(mainBitRate, camera.stuMainStream[0].stuVideoFormat.nBitRate);

        assertTrue(osd.setTimeTitle(0, false, false));
        camera = readCamera();
        assertFalse(camera.stuTimeTitle.bEncodeBlend);
        assertFalse(camera.stuTimeTitle.bShowWeek);
    }

    @Test
    public void realPlayDataReachesTheCallbackUntilStopped() throws Exception {
        loggedIn();
        StreamModule stream = lib.createStreamModule();
        final List<byte[]> frames = new ArrayList<>();
        final CountDownLatch three = new CountDownLatch(3);
        // The callback is called from the library's delivery thread, so frames are added under a
        // lock and the latch lets the test wait for three of them.
        assertTrue(stream.startRealPlay(NetSDKLib.CHANNEL_0, (data, size) -> {
            synchronized (frames) {
                frames.add(data);
            }
            three.countDown();
        }));
        assertNotEquals(0, stream.mRealHandle);
        assertTrue(three.await(5, TimeUnit.SECONDS));
        stream.stopRealPlay();
        assertEquals(0, stream.mRealHandle);

        int delivered;
        synchronized (frames) {
            delivered = frames.size();
            byte[] first = frames.get(0);
            assertEquals("DHAV", new String(first, 0, 4, "US-ASCII"));
            assertEquals((byte) 0xFD, first[4]);
        }
        // Waiting 200 ms with no new frames shows that stopRealPlay ended delivery rather than
        // only clearing the handle.
        Thread.sleep(200);
        synchronized (frames) {
            assertEquals(delivered, frames.size());
        }
    }

    @Test
    public void realPlayRefusesUnknownChannelTypeAndNoLogin() {
        loggedIn();
        StreamModule stream = lib.createStreamModule();
        // Channel type 7 is refused without opening a real-play handle, and a module built on
        // login handle 0 refuses as well.
        assertFalse(stream.startRealPlay(7, (data, size) -> { }));
        assertEquals(0, stream.mRealHandle);
        assertFalse(new StreamModule(0).startRealPlay(NetSDKLib.CHANNEL_0, (data, size) -> { }));
        stream.stopRealPlay();
    }
}
