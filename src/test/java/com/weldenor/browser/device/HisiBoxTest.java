package com.weldenor.browser.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldenor.browser.platform.Board;
import com.weldenor.browser.platform.Platform;
import com.weldenor.media.capture.VideoCaptureHISI;
import com.weldenor.media.device.Conference_HISI;
import com.weldenor.media.decoder.VideoDecoderAndroid3519A;
import com.weldenor.media.decoder.VideoDecoderAndroidSyncYuv;
import com.weldenor.media.encoder.VideoEncoderHISI;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.ShadowRaknetSender;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.impl.VideoControlImpl;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** The HISI boxes: TS2000 and TS2000_X3, the multi-screen TS3000/TS4000, the 3519A TS1500. */
@RunWith(RobolectricTestRunner.class)
public class HisiBoxTest extends BoardPage {

    @Test
    public void ts2000UploadsTheCameraThroughTheDeviceEncoderAndSwitchesCameras() throws Exception {
        start(Board.TS2000);
        assertTrue(Platform.isTS2000());
        assertEquals(MediaProxy_HISI3798.class, proxy().getClass());
        assertEquals(Conference_HISI.class, conference().getClass());
        assertEquals(1, ShadowWeldenorJni.aiAuto);
        assertEquals(1080, ShadowWeldenorJni.viFormat[1]);

        // The cookie opens the relay session that uploads go out on.
        call("x.y.media.setCookie", "cookie");
        // Listens before the upload so the first frame is caught.
        List<byte[]> relayed = listen(7);
        call("x.y.media.upVideo", new JSONObject("{mid:7,bitrate:1000,type:0}"));
        // Three frames show the stream keeps flowing, not just that one first frame came out.
        waitFor(() -> relayed.size() >= 3);
        assertEquals(1, RakNet.parseVideoI(relayed.get(0), relayed.get(0).length));   // the box starts with an I-frame
        VideoOutputStream stream = conference().getConfOutputStream(0);
        // Each upload on the same output stream gets a box encoder channel of its own: 0 for the
        // first (mid 7, 1000), 2 for the second (mid 8, 300).
        assertEquals(0, ((VideoEncoderHISI) stream.getOutputStream(7).mEncoder).getChannel());
        call("x.y.media.upVideo", new JSONObject("{mid:8,bitrate:300,type:0}"));
        assertEquals(2, ((VideoEncoderHISI) stream.getOutputStream(8).mEncoder).getChannel());

        // The page makes the sub camera the main one: the stream takes a box capture of it.
        assertEquals(0, call("x.y.camera.setMainCamera", new JSONObject("{cameraId:1}")).length());
        // After the switch the same stream object is filed under camera 1, and nothing is left
        // under 0.
        assertEquals(stream, conference().getConfOutputStream(1));
        assertNull(conference().getConfOutputStream(0));
        assertTrue(stream.mCapture instanceof VideoCaptureHISI);
        assertEquals(1, stream.getCameraID());
        // Counted after the switch, so the wait needs at least three new frames, which shows the
        // upload carried on with the new capture.
        int sent = relayed.size();
        waitFor(() -> relayed.size() > sent + 2);
    }

    @Test
    public void ts2000x3PushesHardwareEventsAndMovesThePtz() throws Exception {
        start(Board.TS2000_X3);
        assertTrue(Platform.isTS2000X3());
        // Before any plug change the monitor reads "in".
        assertEquals("in", call("x.y.monitor.getStatus", null).getJSONObject("result").getString("status"));

        // After plugHdmiIn(0) the page gets a lost extra-camera event and the monitor reads "out".
        ShadowWeldenorJni.plugHdmiIn(0);
        assertEquals("lost", event("event.media.extraCameraInfoChanged").getString("status"));
        assertEquals("out", call("x.y.monitor.getStatus", null).getJSONObject("result").getString("status"));
        // A native state callback of type VIDEO_EXT with 0 reaches the page as a plug event with
        // status "out", and the extra camera then reads "offline".
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_VIDEO_EXT, 0);
        assertEquals("out", event("event.device.plug").getString("status"));
        assertEquals("offline", call("x.y.camera.getExtraCamera", null).getJSONObject("result").getString("status"));
        // Type AUDIO with 1 arrives as a plug event of type "mic", status "in".
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 1);
        JSONObject mic = event("event.device.plug");
        assertEquals("mic", mic.getString("type"));
        assertEquals("in", mic.getString("status"));

        // Zooming in: the box reports the new zoom, which slows the zoom-adjusted pan.
        call("x.y.camera.zoom", 1);
        // The zoom comes back asynchronously, so poll until it is non-zero before checking the
        // exact value.
        waitFor(() -> zoom() > 0);
        assertEquals(0.036, zoom(), 1e-6);
        call("x.y.ptz.move", new JSONObject("{xspeed:1,yspeed:-2,enableZAdjust:true}"));
        assertEquals(96, ShadowWeldenorJni.ptz[0]);
        assertEquals(192, ShadowWeldenorJni.ptz[1]);
        // moveTo followed by getPos gives back the same position, negative x included.
        call("x.y.ptz.moveTo", new JSONObject("{x:-40,y:25}"));
        JSONObject pos = call("x.y.ptz.getPos", null).getJSONObject("result");
        assertEquals(-40, pos.getInt("x"));
        assertEquals(25, pos.getInt("y"));
    }

    /**
     * Wraps call for a BooleanSupplier, which cannot throw checked exceptions; a failure becomes
     * an AssertionError that carries the cause.
     */
    private double zoom() {
        try {
            return call("x.y.camera.getCurrentZoom", null).getDouble("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void multiScreenBindsTheExtraScreensCameraAndSendsRemoteVideoToTheBox() throws Exception {
        start(Board.TS4000);
        assertTrue(Platform.isTS4000());
        assertEquals(Board.SERIAL, call("x.y.sys.getInfo", new JSONObject()).getJSONObject("result").getString("sn"));
        assertEquals(MediaProxy_MultiScreen.class, proxy().getClass());
        assertEquals(0, ShadowWeldenorJni.aiAuto);

        // A window on the main screen is a view; one on screen 1 is the box's video output.
        JSONObject main = rect(0);
        call("x.y.media.playCamera", new JSONObject().put("rect", main));
        // A window on screen 0 gets a view in the layout.
        assertNotNull(layout().getStreamViewByRect(rect(main)));
        // The bind is sent to the box asynchronously, so wait for its answer before reading
        // boundVI.
        boxAnswered();
        assertEquals(-1, ShadowWeldenorJni.boundVI);
        JSONObject extra = rect(1);
        call("x.y.media.playCamera", new JSONObject().put("rect", extra));
        // A window on screen 1 gets no view; the box binds input 0 to it instead.
        assertNull(layout().getStreamViewByRect(rect(extra)));
        boxAnswered();
        assertEquals(0, ShadowWeldenorJni.boundVI);
        // The extra screen switches to the sub camera; the same camera again is not bound again.
        call("x.y.media.playExtraCamera", new JSONObject().put("rect", extra));
        boxAnswered();
        assertEquals(1, ShadowWeldenorJni.boundVI);
        // A marker value: a second bind would overwrite it, and it stays 9, so the repeated call
        // bound nothing.
        ShadowWeldenorJni.boundVI = 9;
        call("x.y.media.playExtraCamera", new JSONObject().put("rect", extra));
        boxAnswered();
        assertEquals(9, ShadowWeldenorJni.boundVI);

        // Remote video moved to screen 1 unbinds the cameras and is decoded for the box.
        call("x.y.media.setCookie", "cookie");
        // put changes main in place, so this is the same rect moved to screen 1, now showing the
        // remote mid 9.
        call("x.y.media.playVideo", new JSONObject().put("rect", main.put("screenId", 1)).put("mid", 9));
        boxAnswered();
        assertEquals(-1, ShadowWeldenorJni.boundVI);
        assertTrue(conference().getConfInputStream(9).mDecoder instanceof VideoDecoderAndroidSyncYuv);
        // Mic plugs are the TS2000 family's only.
        String last = web.getLastEvaluatedJavascript();
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 1);
        idle();
        assertEquals(last, web.getLastEvaluatedJavascript());
    }

    @Test
    public void ts1500OffloadsRemoteVideoToThe3519aAndPassesItsIFrameRequests() throws Exception {
        start(Board.TS1500);
        assertTrue(Platform.isTS1500());
        assertEquals(MediaProxy_MultiScreen_3519A.class, proxy().getClass());
        // This board lists a single camera.
        assertEquals(1, call("x.y.camera.getDeviceList", null).getJSONArray("result").length());
        assertNull(ShadowWeldenorJni.viFormat);
        call("x.y.media.setCookie", "cookie");
        // A 4K upload takes the box's one 4K channel; a second 4K one is refused, a 1080p one is not.
        call("x.y.media.upVideo", new JSONObject("{mid:7,bitrate:5000,type:0}"));
        call("x.y.media.upVideo", new JSONObject("{mid:8,bitrate:5000,type:0}"));
        call("x.y.media.upVideo", new JSONObject("{mid:10,bitrate:1000,type:0}"));
        VideoOutputStream stream = conference().getConfOutputStream(0);
        // mid 7 at 5000 takes channel 3; mid 8, also at 5000, gets no output stream; mid 10 at
        // 1000 takes channel 0.
        assertEquals(3, ((VideoEncoderHISI) stream.getOutputStream(7).mEncoder).getChannel());
        assertNull(stream.getOutputStream(8));
        assertEquals(0, ((VideoEncoderHISI) stream.getOutputStream(10).mEncoder).getChannel());

        // Remote video in a screen-1 window is decoded by the 3519A decoder.
        call("x.y.media.playVideo", new JSONObject().put("rect", rect(1)).put("mid", 9));
        assertTrue(conference().getConfInputStream(9).mDecoder instanceof VideoDecoderAndroid3519A);
        byte[] frame = sendRemote(9, IDR);
        waitFor(() -> ShadowWeldenorJni.to3519.size() == 1);
        // Compared as strings so the contents are checked; assertEquals on two arrays would
        // compare references.
        assertEquals(new String(frame), new String(ShadowWeldenorJni.to3519.get(0)));
        // A native notification whose method is REQUEST_IFRAME is passed to the remote sender, and
        // its shadow counts one request.
        WeldenorJni.postMsgNotifyFromNative("{\"method\":\"" + VideoControlImpl.REQUEST_IFRAME + "\"}");
        idle();
        assertEquals(1, ((ShadowRaknetSender) Shadow.extract(remote)).getIFrameRequests());
    }
}
