package com.weldenor.browser.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.company.NetSDK.INetSDK;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SourceManager;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.weldenor.browser.R;
import com.weldenor.browser.platform.Board;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.conferencesystem.Constant;
import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.langguo.DeviceType;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.capture.VideoCaptureLG;
import com.weldenor.media.config.StreamConfigTV;
import com.weldenor.media.device.Conference_LG;
import com.weldenor.media.encoder.VideoEncoderIPC;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiTextureView;
import com.weldenor.raknetsdk.RaknetDHData;
import com.weldenor.raknetsdk.RakNet;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TVs: a HiSilicon TV box, and the LangGuo TV with its IP camera. */
@RunWith(RobolectricTestRunner.class)
public class TvBoardTest extends BoardPage {

    @Test
    public void tvShowsTheTvPageInTextureWindowsAndAsksToShareTheScreen() throws Exception {
        start(Board.TV);
        assertTrue(Platform.isTV());
        assertFalse(Platform.isLangGuo());
        assertEquals(MediaProxy_TV.class, proxy().getClass());
        // The TV loads the local TV page.
        assertEquals(Constant.ServerConfig.TV_LOCAL_URL, web.getLastLoadedUrl());
        assertTrue(conference().getConfig().mStreamConfig instanceof StreamConfigTV);
        assertEquals(1, call("x.y.camera.getDeviceList", null).getJSONArray("result").length());
        // The TV has no extra camera; its one camera can be made the extra camera.
        assertFalse(call("x.y.camera.setExtraCamera", new JSONObject("{cameraId:0}")).has("error"));
        assertEquals(0, call("x.y.camera.getExtraCamera", null).getJSONObject("result").getInt("id"));

        JSONObject main = rect(0);
        call("x.y.media.playCamera", new JSONObject().put("rect", main));
        // The camera window on this board is a texture view.
        assertTrue(layout().getStreamViewByRect(rect(main)) instanceof HiTextureView);
        VideoOutputStream stream = conference().getConfOutputStream(0);
        conference().switchConfOutputStreamCapture(stream, 1);
        // The switch keeps an Android camera capture, now on camera 1.
        assertEquals(1, ((VideoCaptureAndroid) stream.mCapture).getCameraID());

        call("x.y.media.upVideoExtra", new JSONObject("{mid:8,bitrate:300,type:0}"));
        // Screen upload first asks for the system's capture consent, starting an activity for
        // result with RECORD_REQUEST_CODE.
        assertEquals(HiWebLayout.RECORD_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void langguoSetsUpItsCameraBeforeThePageThenUploadsCameraAndScreen() throws Exception {
        start(Board.LANGGUO);
        assertTrue(Platform.isLangGuo());
        assertEquals(MediaProxy_TV_LG.class, proxy().getClass());
        assertEquals(Conference_LG.class, conference().getClass());
        // The page loads once the camera is logged in and its encoder and overlays are set up.
        waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals(Constant.ServerConfig.TV_LOCAL_URL, web.getLastLoadedUrl());
        assertEquals(1080, conference().getConfig().mCaptureCapture.capture_height);
        EncodeModule encode = NetSDKLib.getInstance().getEncodeModule();
        assertTrue(encode.initEncodeData());
        // Neither the channel title nor the time title is blended into the encoded picture.
        assertFalse(encode.mEncInfo.stuChnTitle.bEncodeBlend);
        assertFalse(encode.mEncInfo.stuTimeTitle.bEncodeBlend);

        call("x.y.media.setCookie", "cookie");
        // Read again after the cookie: format 2 is now 360 lines high.
        assertTrue(encode.initEncodeData());
        assertEquals(360, encode.getFormat(2).nHeight);
        List<byte[]> camera = listen(7);
        List<byte[]> screen = listen(8);
        call("x.y.media.upVideo", new JSONObject("{mid:7,bitrate:300,type:0}"));
        waitFor(() -> camera.size() >= 2);
        // parseVideo returns 0 when the relayed frame parses as a video frame.
        assertEquals(0, RakNet.parseVideo(camera.get(0), camera.get(0).length, new RaknetDHData()));
        VideoOutputStream stream = conference().getConfOutputStream(0);
        assertTrue(stream.getOutputStream(7).mEncoder instanceof VideoEncoderIPC);
        // The camera's window shows the HDMI1 source through the TV middleware.
        SourceManager sources = HitvManager.getInstance().getSourceManager();
        assertEquals(9, sources.getCurSourceId(0));
        // The middleware's window numbers fit a 3840 by 2160 space: x 0.5 gives 1920, y 0.25 gives
        // 540, h 0.5 gives 1080.
        call("x.y.media.playCamera", new JSONObject().put("rect", new JSONObject("{x:0.5,y:0.25,z:1,w:0.5,h:0.5}")));
        RectInfo window = sources.getWindowRect(0);
        assertEquals(1920, window.getX());
        assertEquals(540, window.getY());
        assertEquals(1080, window.getH());

        // The screen is streamed by the board's socket, started a second after the encoder.
        call("x.y.media.upVideoExtra", new JSONObject("{mid:8,bitrate:300,type:0}"));
        // Advances the looper clock by the one-second delay before waiting for screen frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> screen.size() >= 2);
        RaknetDHData first = new RaknetDHData();
        assertEquals(0, RakNet.parseVideo(screen.get(0), screen.get(0).length, first));
        // The first screen frame parses with frame_type 1.
        assertEquals(1, first.frame_type);

        // Switching the camera keeps the board's capture and the IP camera's encoder.
        conference().switchConfOutputStreamCapture(stream, 1);
        // After the switch the stream keeps the board's capture and is filed under camera 1.
        assertTrue(stream.mCapture instanceof VideoCaptureLG);
        assertEquals(1, stream.getCameraID());
        assertEquals(stream, conference().getConfOutputStream(1));
    }

    @Test
    public void langguoRetriesUntilTheCameraIsKnownAndLoggedIn() throws Exception {
        present(Board.LANGGUO);
        // Set before open, so the activity starts with the device type unknown.
        DeviceType.answer = -1;
        try {
            open();
            // The page does not load; the message view shows the usb_change text.
            assertNull(web.getLastLoadedUrl());
            assertEquals(app.getString(R.string.usb_change), activity.mWebLayout.mMegText.getText().toString());
            // Device type now known but SDK init failing: ten seconds of looper time bring the
            // ipc_link message, and the SDK is still not initialised.
            DeviceType.answer = 1;
            INetSDK.initFails = true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(app.getString(R.string.ipc_link), activity.mWebLayout.mMegText.getText().toString());
            assertFalse(NetSDKLib.getInstance().isInit());
            INetSDK.initFails = false;
            // With init allowed again, two seconds are not enough for the page to load; one more
            // second and the wait sees it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(web.getLastLoadedUrl());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> web.getLastLoadedUrl() != null);
        } finally {
            // initFails is static, so it is reset even when an assertion fails, or later tests
            // would see SDK init fail.
            INetSDK.initFails = false;
        }
    }
}
