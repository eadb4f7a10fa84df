package com.weldenor.media.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;
import com.weldenor.raknetsdk.RaknetReceiver;
import com.weldenor.raknetsdk.RaknetSender;
import com.weldenor.raknetsdk.ShadowRakNetJni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConferenceAndroidTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** Frames seen at the relay, by the receivers this test joins. */
    private final List<byte[]> relayed = Collections.synchronizedList(new ArrayList<>());
    private final List<RaknetReceiver> held = new ArrayList<>();
    /** What the fake H.264 decoder was given. */
    private final List<byte[]> decoded = Collections.synchronizedList(new ArrayList<>());
    private Conference_Android conf;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ShadowRakNetJni.reset();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowMediaCodec.clearCodecs();
        // A stand-in H.264 encoder: an IDR NAL for the first picture, P NALs after it.
        final int[] count = {0};
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(640 * 480 * 2, 1024,
                (in, out) -> out.put(new byte[]{0, 0, 0, 1, (byte) (count[0]++ == 0 ? 0x65 : 0x41), in.get(0)})));
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            byte[] b = new byte[in.remaining()];
            in.get(b);
            decoded.add(b);
            out.put(b);
        }));
        conf = new Conference_Android(RuntimeEnvironment.getApplication());
        conf.setIConferenceCb(new IConferenceCb() {
            @Override
            public void onNetConnectState(boolean isConnect) {
                events.add("connect:" + isConnect);
            }

            @Override
            public void onEventNotify(int type, String data) {
                events.add(type + ":" + data);
            }
        });
    }

    @After
    public void tearDown() {
        conf.release();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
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

    private static RaknetDHData parse(byte[] frame) {
        RaknetDHData data = new RaknetDHData();
        assertEquals(0, RakNet.parseVideo(frame, frame.length, data));
        return data;
    }

    private static TextureView viewWithSurface() {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        view.setSurfaceTexture(new SurfaceTexture(0));
        return view;
    }

    private void connect() {
        conf.createNet("cookie");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkSessionReportsItsStateAndResets() {
        connect();
        assertEquals(List.of("connect:true"), events);
        conf.resetCookie("cookie2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connect:true", "connect:true"), events);
        // An empty cookie tears the session down (its events no longer reach the conference).
        conf.createNet("");
        assertEquals(-1, RakNet.destroy());
    }

    /** Starts a capture on camera 0 whose camera is open and previewing. */
    private VideoOutputStream capture() throws InterruptedException {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        VideoOutputStream stream = conf.createOutStreamCapture(0, view);
        assertNull(((VideoCaptureAndroid) stream.mCapture).mCamera);
        // The window system gives the view its surface.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        waitFor(() -> capture.mCamera != null && shadowOf(capture.mCamera).isPreviewing());
        return stream;
    }

    private static void frame(VideoOutputStream stream, int value) {
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        byte[] nv21 = new byte[capture.size.width * capture.size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) value);
        shadowOf(capture.mCamera).invokePreviewCallback(nv21);
    }

    @Test
    public void cameraPreviewFramesReachTheCapture() throws Exception {
        VideoOutputStream stream = capture();
        assertEquals(stream, conf.getConfOutputStream(0));
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        assertEquals(640, capture.size.width);
        // With no consumer linked the frame goes straight back to the camera.
        frame(stream, 1);
        assertEquals(1, shadowOf(capture.mCamera).getAddedCallbackBuffers().size());
    }

    @Test
    public void uploadSendsEncodedDhFramesOnTheMid() throws Exception {
        connect();
        listen(7);
        VideoOutputStream stream = capture();
        conf.createOutStream(stream, 7, 500, null, true);
        VideoEncoderBase encoder = (VideoEncoderBase) stream.getOutputStream(7).mEncoder;
        assertEquals(360, encoder.getEncoderHeight());
        waitFor(() -> encoder.canEncode);
        // The codec gives out a picture when the next one goes in (and the 15 fps level takes
        // one frame in 67 ms of the camera's clock).
        frame(stream, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        frame(stream, 2);
        waitFor(() -> relayed.size() == 1);
        RaknetDHData dh = parse(relayed.get(0));
        assertEquals(1, dh.frame_type);
        assertEquals(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), dh.payload_type);
        assertEquals(0x65, relayed.get(0)[dh.payload_off + 4]);
        // The encoded frame goes back to the capture, which returns its buffer to the camera.
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        waitFor(() -> capture.mDataListOut.size() == 6);

        conf.forceIFrame(7);
        conf.changeOutStream(stream, 7, 900, null);
        assertEquals(900, stream.getBitrate(7));
        conf.releaseOutStream(stream, 7);
        assertEquals(0, stream.getOutStreamSize());
        frame(stream, 3);
        Thread.sleep(100);
        assertEquals(1, relayed.size());
    }

    @Test
    public void remoteVideoIsDecodedOntoTheView() throws Exception {
        connect();
        TextureView view = viewWithSurface();
        VideoInputStream in = conf.playVideo(9, view);
        assertEquals(in, conf.getConfInputStream(9));
        VideoDecoderAndroidSync decoder = (VideoDecoderAndroidSync) in.mDecoder;
        waitFor(() -> decoder.mInputThread != null);
        // A remote party sends an I-frame on mid 9.
        long packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), 25, 640, 360);
        byte[] idr = {0, 0, 0, 1, 0x65, 42};
        byte[] frame = new byte[64];
        int len = DHMedia.makeDHFrame(packager, idr, 0, idr.length, 0, frame);
        RaknetSender remote = new RaknetSender(9);
        remote.sendData(frame, 0, len, 0, RakNet.PLT_H264);
        waitFor(() -> decoded.size() == 1);
        assertEquals(new String(idr), new String(decoded.get(0)));
        assertEquals("h264", decoder.getFormat());

        conf.releaseInStream(in);
        assertNull(conf.getConfInputStream(9));
        assertNull(decoder.mInputThread);
    }
}
