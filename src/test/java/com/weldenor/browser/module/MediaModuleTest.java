package com.weldenor.browser.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.browser.PageHarness;
import com.weldenor.browser.R;
import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.media.StandInH264;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.device.Conference_Android;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.encoder.VideoEncoderScreen;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RakNetJni;
import com.weldenor.raknetsdk.RaknetDHData;
import com.weldenor.raknetsdk.RaknetReceiver;
import com.weldenor.raknetsdk.RaknetSender;
import com.weldenor.raknetsdk.ShadowRakNetJni;
import com.weldenor.webrtcvoe.ShadowVoeJni;
import com.weldenor.webrtcvoe.VoeJni;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The page's media.* calls on the phone, through window.android.jsonrpc_send. */
@RunWith(RobolectricTestRunner.class)
public class MediaModuleTest {
    /**
     * A short slice of looper time run after page.send so the work the call posted takes effect.
     */
    private static final Duration MOMENT = Duration.ofMillis(10);
    private static final byte[] IDR = {0, 0, 0, 1, 0x65, 42};
    /** Frames seen at the relay by the parties this test joins, and what the H.264 decoder got. */
    private final List<byte[]> relayed = Collections.synchronizedList(new ArrayList<>());
    /**
     * A static list inside StandInH264, holding what its decoder received.
     */
    private final List<byte[]> decoded = StandInH264.decoded;
    /**
     * Holds a reference to each receiver that listen registers, for the test's lifetime.
     */
    private final List<RaknetReceiver> held = new ArrayList<>();
    private PageHarness page;
    private HiStreamLayout layout;
    private Conference_Android conf;

    @Before
    public void setUp() {
        ShadowRakNetJni.reset();
        ShadowVoeJni.reset();
        // Two cameras, ids 0 and 1; the phone uses 1 as the main camera and 0 as the extra one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        StandInH264.install();
        page = new PageHarness();
        layout = page.activity.mWebLayout.findViewById(R.id.stream_layout);
        conf = (Conference_Android) page.activity.mWebLayout.mConference;
    }

    @After
    public void tearDown() {
        page.close();
    }

    private JSONObject rect(double x, double y, double w, double h) throws Exception {
        // Always screenId 0 and z 0; returns the result object with the winID the app assigned.
        return page.call("media.createRect", "{\"x\":" + x + ",\"y\":" + y + ",\"z\":0,\"w\":" + w + ",\"h\":" + h
                + ",\"screenId\":0}").getJSONObject("result");
    }

    /** The video window the page knows by this rect. */
    private View view(JSONObject rect) throws Exception {
        for (HiVideoView v : layout.mArray) {
            // Matches on winID and returns null when no window has it, as after destroyRect.
            if (v.getRectInfo().getWinID() == rect.getInt("winID")) {
                return (View) v;
            }
        }
        return null;
    }

    private void connect() {
        // The cookie is passed as a JSON string literal; an empty one ends the session.
        page.send("media.setCookie", "\"room-1\"");
        page.run(MOMENT);
    }

    /** Joins the relay on mid as a remote party would. */
    private void listen(long mid) {
        RaknetReceiver receiver = new RaknetReceiver(mid);
        receiver.setCallback((buffer, len, payload) -> {
            byte[] bytes = new byte[len];
            buffer.get(bytes);
            relayed.add(bytes);
        });
        RakNet.addNetReceiver(mid, receiver);
        held.add(receiver);
    }

    /** The capture of a camera, once the camera is open and previewing. */
    private VideoCaptureAndroid capture(int cameraId) throws Exception {
        // Waits first for the stream to exist, then for its camera to be open and previewing.
        page.waitFor(() -> conf.getConfOutputStream(cameraId) != null);
        VideoCaptureAndroid capture = (VideoCaptureAndroid) conf.getConfOutputStream(cameraId).mCapture;
        page.waitFor(() -> capture.mCamera != null && shadowOf(capture.mCamera).isPreviewing());
        return capture;
    }

    private static void frame(VideoCaptureAndroid capture, int value) {
        // An NV21 picture is w*h*3/2 bytes; for 640x480 that is 460800. Every byte gets the same
        // value, so pictures differ only by that value.
        byte[] nv21 = new byte[capture.size.width * capture.size.height * 3 / 2];
        Arrays.fill(nv21, (byte) value);
        // Hands the bytes to the capture's preview callback as if the camera had produced them.
        shadowOf(capture.mCamera).invokePreviewCallback(nv21);
    }

    private static RaknetDHData parse(byte[] frame) {
        RaknetDHData data = new RaknetDHData();
        // parseVideo returns 0 when the frame parses; data then carries its fields, such as
        // frame_type.
        assertEquals(0, RakNet.parseVideo(frame, frame.length, data));
        return data;
    }

    @Test
    public void rectsShareAScreenAndAreMovedColouredDestroyedAndCleared() throws Exception {
        JSONObject a = rect(0, 0, 0.5, 0.5);
        JSONObject b = rect(0.5, 0.5, 0.5, 0.5);
        assertEquals(0, b.getInt("screenId"));
        assertNotEquals(a.getInt("winID"), b.getInt("winID"));
        page.send("media.playCamera", "{\"rect\":" + a + "}");
        page.send("media.playVideo", "{\"mid\":9,\"rect\":" + b + "}");
        page.run(MOMENT);
        assertEquals(2, layout.getChildCount());
        View camera = view(a);
        // The layout is 320 wide: w 0.5 gives 160 here, x 0.25 gives a left margin of 80 below,
        // and w 1 gives 320 in the camera test. y 0.5 gives a top margin of 235.
        assertEquals(160, camera.getLayoutParams().width);
        assertEquals(235, ((RelativeLayout.LayoutParams) view(b).getLayoutParams()).topMargin);

        JSONObject moved = page.call("media.adjustRect",
                "{\"rect\":" + a + ",\"x\":0.25,\"y\":0,\"z\":1,\"w\":0.25,\"h\":0.25,\"screenId\":0}").getJSONObject("result");
        // adjustRect keeps the window's winID, so the page's handle stays valid.
        assertEquals(a.getInt("winID"), moved.getInt("winID"));
        page.send("media.setFillColor", "{\"r\":0,\"g\":0,\"b\":255}");
        page.run(MOMENT);
        assertEquals(80, ((RelativeLayout.LayoutParams) camera.getLayoutParams()).leftMargin);
        assertSame(camera, layout.getChildAt(1));   // z 1 is drawn over z 0
        // r 0, g 0, b 255 becomes the layout background Color.BLUE.
        assertEquals(Color.BLUE, ((ColorDrawable) layout.getBackground()).getColor());

        page.send("media.destroyRect", b.toString());
        page.run(MOMENT);
        // Destroying b removes the remote stream on mid 9 as well as its view.
        assertNull(conf.getConfInputStream(9));
        assertEquals(1, layout.getChildCount());
        page.send("media.clear", "{}");
        page.run(MOMENT);
        // clear removes every window and also the camera stream under id 1.
        assertEquals(0, layout.getChildCount());
        assertNull(conf.getConfOutputStream(1));
    }

    @Test
    public void camerasPreviewInTheirRects() throws Exception {
        JSONObject a = rect(0, 0, 0.5, 0.5);
        JSONObject b = rect(0.5, 0, 0.5, 0.5);
        page.send("media.playCamera", "{\"rect\":" + a + "}");
        page.send("media.playExtraCamera", "{\"rect\":" + b + "}");
        // On the phone the main camera is the front one (id 1), the extra the back one (id 0).
        Camera camera = capture(1).mCamera;
        View front = view(a);
        // Each camera previews onto the holder of its window's SurfaceView.
        assertSame(((SurfaceView) front).getHolder(), shadowOf(camera).getPreviewDisplay());
        assertSame(((SurfaceView) view(b)).getHolder(), shadowOf(capture(0).mCamera).getPreviewDisplay());
        assertEquals("ready", page.call("media.getCameraInfo", "{}").getJSONObject("result").getString("status"));
        assertEquals("lost", page.call("media.getCameraExtraInfo", "{}").getJSONObject("result").getString("status"));

        // Playing the camera again moves its preview rather than opening a second one.
        JSONObject c = rect(0, 0.5, 1, 0.5);
        page.send("media.playCamera", "{\"rect\":" + c + "}");
        page.run(MOMENT);
        // The same view object is reused and resized to w 1, 320 wide, and the layout still holds
        // two windows.
        assertSame(front, view(c));
        assertEquals(320, front.getLayoutParams().width);
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void streamStatusAskedOnceAndEverySecondComesOnceASecond() throws Exception {
        // get asks for an answer at once and update with interval 1000 asks for one every second.
        page.send("notify.attach", "{\"items\":[{\"name\":\"notify.media.streamStatus\",\"get\":true,\"update\":true,\"interval\":1000}]}");
        page.run(Duration.ofMillis(3500));
        // Counts only streamStatus events among everything the page received over 3.5 s of looper
        // time.
        assertEquals(3, page.events.stream().filter(e -> "notify.media.streamStatus".equals(e.optString("method"))).count());
    }

    @Test
    public void cookieOpensTheSessionWhoseEventsReachThePage() throws Exception {
        connect();
        // The session's mic is captured, and sent only once upAudio asks.
        assertTrue(conf.isUpAudio());
        assertEquals(1, VoeJni.getMicMuteUp());
        // The relay reports a bandwidth change and a stream switch.
        RakNetJni.onEvent(RakNet.EVENT_NETBANDWIDTH, "{\"bandwidth\":300}");
        assertEquals(300, page.await("notify.media.netBandwidthChange").getJSONObject("params").getInt("bandwidth"));
        RakNetJni.onEvent(RakNet.EVENT_EMIDSWITCHTO, "{\"mid\":9}");
        assertEquals(9, page.await("notify.media.streamContentChange").getJSONObject("params").getInt("mid"));

        // The relay drops the session: resetCookie needs a cookie to join again.
        ShadowRakNetJni.reset();
        page.send("media.resetCookie", "{}");
        page.run(MOMENT);
        // After the shadow reset and resetCookie without a cookie, destroy returns -1; after
        // resetCookie with room-2 it returns 0.
        assertEquals(-1, RakNet.destroy());
        page.send("media.resetCookie", "{\"cookie\":\"room-2\"}");
        page.run(MOMENT);
        assertEquals(0, RakNet.destroy());

        // An empty cookie ends the session and its streams.
        page.send("media.setCookie", "\"\"");
        page.run(MOMENT);
        assertFalse(conf.isUpAudio());
    }

    @Test
    public void cameraIsSentOnTheMidUntilBitrateZero() throws Exception {
        connect();
        // Listens before the upload so the first encoded frame is caught.
        listen(7);
        page.send("media.playCamera", "{\"rect\":" + rect(0, 0, 1, 1) + "}");
        VideoCaptureAndroid camera = capture(1);
        // From here on, conference calls are recorded as strings such as forceIFrame[7].
        List<String> calls = page.recordConference();
        page.send("media.upVideo", "{\"mid\":7,\"type\":0,\"bitrate\":500}");
        page.run(MOMENT);
        VideoOutputStream stream = conf.getConfOutputStream(1);
        VideoEncoderBase encoder = (VideoEncoderBase) stream.getOutputStream(7).mEncoder;
        page.waitFor(() -> encoder.canEncode);
        // The codec gives out a picture when the next one goes in (15 fps: one frame in 67 ms).
        frame(camera, 1);
        // 100 ms is more than the 67 ms frame interval, so the second picture follows a full
        // interval later.
        page.run(Duration.ofMillis(100));
        frame(camera, 2);
        // Exactly one frame: the first picture, pushed out when the second went in.
        page.waitFor(() -> relayed.size() == 1);
        assertEquals(1, parse(relayed.get(0)).frame_type);

        page.send("media.forceIFrame", "{\"mid\":7}");
        page.send("media.videoCapture", "{\"w\":1280,\"h\":720}");
        page.run(MOMENT);
        assertTrue(calls.contains("forceIFrame[7]"));
        // videoCapture 1280x720 changes the capture height to 720.
        assertEquals(720, conf.getConfig().mCaptureCapture.capture_height);

        // Bitrate 0 ends the upload; the preview on the page stays.
        page.send("media.upVideo", "{\"mid\":7,\"type\":0,\"bitrate\":0}");
        page.run(MOMENT);
        assertEquals(0, stream.getOutStreamSize());
        assertSame(stream, conf.getConfOutputStream(1));
    }

    @Test
    public void uploadWithoutPreviewCapturesInATinyWindow() throws Exception {
        connect();
        // No playCamera first: upVideo alone opens a stream for camera 1.
        page.send("media.upVideo", "{\"mid\":8,\"type\":0,\"bitrate\":50}");
        page.run(MOMENT);
        VideoOutputStream stream = conf.getConfOutputStream(1);
        assertEquals(80, stream.getBitrate(8));   // a new capture starts at 80 at least
        assertEquals(1, ((View) stream.getTextureView()).getLayoutParams().width);   // 1x1, not shown
        page.send("media.upVideo", "{\"mid\":8,\"type\":0,\"bitrate\":0}");
        page.run(MOMENT);
        // Ending the only upload of a stream with no window removes the stream and its hidden
        // view.
        assertNull(conf.getConfOutputStream(1));
        assertEquals(0, layout.getChildCount());
    }

    /** A remote party sends one DH frame holding the given video on mid. */
    private static void sendRemote(long mid, byte[] video) {
        long packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), 25, 640, 360);
        byte[] frame = new byte[64];
        int len = DHMedia.makeDHFrame(packager, video, 0, video.length, 0, frame);
        // Unlike BoardPage.sendRemote, the sender is not kept.
        new RaknetSender(mid).sendData(frame, 0, len, 0, RakNet.PLT_H264);
        DHMedia.destroyDHFramePackager(packager);
    }

    @Test
    public void remoteVideoIsShownInItsRect() throws Exception {
        connect();
        JSONObject a = rect(0, 0, 1, 1);
        page.send("media.playVideo", "{\"mid\":9,\"rect\":" + a + "}");
        page.send("media.playVideo", "{\"mid\":10,\"rect\":" + a + "}");   // the rect is taken
        page.run(MOMENT);
        // mid 10 gets no input stream and the window keeps mid 9.
        assertNull(conf.getConfInputStream(10));
        assertEquals(9, ((HiVideoView) view(a)).getMid());
        VideoDecoderAndroidSync decoder = (VideoDecoderAndroidSync) conf.getConfInputStream(9).mDecoder;
        // Waits for the decoder's input thread so the decoder is running before the frame is sent.
        page.waitFor(() -> decoder.mInputThread != null);
        sendRemote(9, IDR);
        page.waitFor(() -> decoded.size() == 1);
        // The decoder got exactly the six sent bytes, without the DH framing.
        assertEquals(new String(IDR), new String(decoded.get(0)));
    }

    @Test
    public void audioGoesUpAndComesInAndMutes() throws Exception {
        connect();
        listen(5);
        page.send("media.upAudio", "{\"mid\":5,\"bEnable\":1}");
        // Two packets at the relay show the audio keeps flowing.
        page.waitFor(() -> relayed.size() >= 2);
        page.send("media.muteMic", "{}");
        page.run(MOMENT);
        assertEquals(1, VoeJni.getMicMute());
        page.send("media.unmuteMic", "{}");
        page.run(MOMENT);
        assertEquals(0, VoeJni.getMicMute());
        // A second of sound at the mic shows in the level the page reads.
        VoeJni.setExtChannelMixWithMic(1, 0);
        byte[] loud = new byte[16000];
        Arrays.fill(loud, (byte) 0x70);
        VoeJni.putExtChannelMixWithMic(loud, loud.length);
        // Polled until the level the page reads turns positive.
        page.waitFor(() -> page.call("media.getMicIntensity", "{}").getInt("result") > 0);
        page.send("media.upAudio", "{\"mid\":5,\"bEnable\":0}");
        page.run(MOMENT);
        // With the upload disabled the upward mic mute is back at 1.
        assertEquals(1, VoeJni.getMicMuteUp());

        page.send("media.playAudio", "{\"mid\":11,\"bEnable\":1}");
        page.run(MOMENT);
        new RaknetSender(11).sendAudio(new byte[40], 0, 40, 0, RakNet.PLT_OPUS_8K, 0);
        // The 40-byte Opus packet on mid 11 reaches the voice decoder's channel 0 whole.
        assertEquals(40, ShadowVoeJni.decodedBytes(0));
        page.send("media.muteSpeaker", "{}");
        page.run(MOMENT);
        // Muting the speaker mutes the relay's playout.
        assertTrue(ShadowRakNetJni.isPlayoutMuted());
        page.send("media.unmuteSpeaker", "{}");
        page.run(MOMENT);
        assertFalse(ShadowRakNetJni.isPlayoutMuted());

        // playMic takes a bare JSON boolean and acts synchronously, so the state is checked with
        // no page.run.
        page.send("media.playMic", "false");
        assertFalse(conf.isUpAudio());
        page.send("media.playMic", "true");
        assertTrue(conf.isUpAudio());
        page.send("media.playMic", "{\"on\":false}");   // not a plain boolean: ignored
        assertTrue(conf.isUpAudio());
        String path = "/sdcard/ring.mp3";
        // Registers a 1000 ms media item for the path so the shadow MediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        page.send("media.playSpeaker", "{\"path\":\"" + path + "\",\"loop\":true}");
        assertTrue(conf.mMediaPlayer.isPlaying());
        assertTrue(conf.mMediaPlayer.isLooping());
    }

    /** What the system's consent screen hands back when the user allows the screen capture. */
    private static Intent consent() {
        // Proxy token: methods returning boolean give true, int methods give 0, all others null.
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 0 : null);
        Binder binder = new Binder();
        // Attached so the binder hands back this token as its local IMediaProjection.
        binder.attachInterface(token, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // Stored under EXTRA_MEDIA_PROJECTION, the key MediaProjectionManager reads the projection
        // binder from.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    @Test
    public void screenIsSharedOnceTheUserAllows() throws Exception {
        connect();
        listen(3);
        ShadowActivity activity = shadowOf(page.activity);
        page.send("media.upVideoExtra", "{\"mid\":3,\"type\":0,\"bitrate\":800}");
        page.run(MOMENT);
        ShadowActivity.IntentForResult ask = activity.getNextStartedActivityForResult();
        assertEquals(HiWebLayout.RECORD_REQUEST_CODE, ask.requestCode);
        // Cancelling the consent leaves no stream under id 2.
        activity.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(conf.getConfOutputStream(2));

        page.send("media.upVideoExtra", "{\"mid\":3,\"type\":0,\"bitrate\":800}");
        page.run(MOMENT);
        // Allowing it creates stream 2 with a screen encoder on mid 3.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, consent());
        VideoEncoderScreen encoder = (VideoEncoderScreen) conf.getConfOutputStream(2).getOutputStream(3).mEncoder;
        // The screen draws a picture into the encoder's input.
        MediaCodec codec = encoder.mediaCodec;
        // Puts a one-byte picture in the codec's input buffer, as if the screen had drawn it.
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put((byte) 1);
        codec.queueInputBuffer(index, 0, 1, 0, 0);
        page.waitFor(() -> relayed.size() == 1);
        // Exactly one frame reaches the relay, with frame_type 1.
        assertEquals(1, parse(relayed.get(0)).frame_type);

        page.send("media.upVideoExtra", "{\"mid\":3,\"type\":0,\"bitrate\":0}");
        page.run(MOMENT);
        // Bitrate 0 ends the screen upload and removes stream 2.
        assertNull(conf.getConfOutputStream(2));
    }
}
