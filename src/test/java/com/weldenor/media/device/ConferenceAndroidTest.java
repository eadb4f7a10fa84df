/*
 * Runs Conference_Android end to end inside Robolectric: network session, camera capture, encoding
 * and upload, remote video decoding, microphone upload and remote audio, speaker playback, screen
 * sharing, statistics and full release. ShadowRakNetJni and ShadowVoeJni provide the native layers
 * and StandInH264 provides the H.264 codec; setUp resets them before building a new conference
 * whose callback records every state change and event as a string. Tests play the remote side:
 * listen joins a receiver on a mid and collects what is relayed, sendRemote packs and sends one DH
 * frame to a mid, and waitFor idles the main looper until a condition holds. tearDown releases the
 * conference after each test.
 */
package com.weldenor.media.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.TextureView;

import com.weldenor.media.MediaApplication;
import com.weldenor.media.StandInH264;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.encoder.VideoEncoderScreen;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoVideo;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;
import com.weldenor.raknetsdk.RaknetReceiver;
import com.weldenor.raknetsdk.RaknetSender;
import com.weldenor.raknetsdk.ShadowRakNetJni;
import com.weldenor.webrtcvoe.ShadowVoeJni;
import com.weldenor.webrtcvoe.VoeJni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConferenceAndroidTest {
    /**
     * Entries are "connect:<bool>" or "<type>:<data>", appended by the callback set up in setUp.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** Frames seen at the relay, by the receivers this test joins. */
    private final List<byte[]> relayed = Collections.synchronizedList(new ArrayList<>());
    /**
     * Receivers joined by listen, kept referenced here for the length of the test.
     */
    private final List<RaknetReceiver> held = new ArrayList<>();
    /** What the stand-in H.264 decoder was given. */
    private final List<byte[]> decoded = StandInH264.decoded;
    private Conference_Android conf;

    @Before
    public void setUp() {
        ShadowRakNetJni.reset();
        // Camera 0 is registered before the conference exists, so capture on id 0 finds a camera;
        // a default CameraInfo faces back.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        StandInH264.install();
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
        // Up to 500 rounds of a main-looper idle plus a 10 ms sleep, about 5 s; the final
        // assertion fails if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Joins the relay on mid as a remote party would. */
    private void listen(long mid) {
        RaknetReceiver receiver = new RaknetReceiver(mid);
        // Copies len bytes out of each received buffer into a new array before storing it.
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
        // parseVideo returns 0 on success and fills frame_type, payload_type and payload_off,
        // which the tests then read.
        assertEquals(0, RakNet.parseVideo(frame, frame.length, data));
        return data;
    }

    private static TextureView viewWithSurface() {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        // Giving the view a SurfaceTexture up front lets a decoder attach to it without waiting
        // for the window system.
        view.setSurfaceTexture(new SurfaceTexture(0));
        return view;
    }

    private void connect() {
        conf.createNet("cookie");
        // Idling delivers the connect-state callback that createNet posts to the main looper.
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
        // RakNet.destroy returning -1 is how the test checks that no session is left after the
        // empty cookie.
        assertEquals(-1, RakNet.destroy());
    }

    /** Starts a capture on camera 0 whose camera is open and previewing. */
    private VideoOutputStream capture() throws InterruptedException {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        VideoOutputStream stream = conf.createOutStreamCapture(0, view);
        // The camera is not opened until the view has a surface.
        assertNull(((VideoCaptureAndroid) stream.mCapture).mCamera);
        // The window system gives the view its surface.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        // The camera opens and starts previewing asynchronously, so the test waits for both.
        waitFor(() -> capture.mCamera != null && shadowOf(capture.mCamera).isPreviewing());
        return stream;
    }

    private static void frame(VideoOutputStream stream, int value) {
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        // NV21 takes width times height times 3/2 bytes; at 640 by 480 that is 460800.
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
        // A single callback buffer added back to the camera shows the unconsumed frame was
        // recycled at once.
        assertEquals(1, shadowOf(capture.mCamera).getAddedCallbackBuffers().size());
    }

    @Test
    public void uploadSendsEncodedDhFramesOnTheMid() throws Exception {
        connect();
        listen(7);
        VideoOutputStream stream = capture();
        // Adds an encoded output on mid 7 at bitrate 500; the encoder height chosen for that
        // bitrate is 360.
        conf.createOutStream(stream, 7, 500, null, true);
        VideoEncoderBase encoder = (VideoEncoderBase) stream.getOutputStream(7).mEncoder;
        assertEquals(360, encoder.getEncoderHeight());
        waitFor(() -> encoder.canEncode);
        // The codec gives out a picture when the next one goes in (and the 15 fps level takes
        // one frame in 67 ms of the camera's clock).
        frame(stream, 1);
        // Advancing the main looper's clock 100 ms passes the 67 ms frame interval, so the second
        // frame is not dropped by the 15 fps limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        frame(stream, 2);
        waitFor(() -> relayed.size() == 1);
        RaknetDHData dh = parse(relayed.get(0));
        assertEquals(1, dh.frame_type);
        assertEquals(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), dh.payload_type);
        // payload_off plus 4 skips the four-byte start code, leaving the NAL header byte, expected
        // to be 0x65.
        assertEquals(0x65, relayed.get(0)[dh.payload_off + 4]);
        // The encoded frame goes back to the capture, which returns its buffer to the camera.
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        waitFor(() -> capture.mDataListOut.size() == 6);

        conf.forceIFrame(7);
        conf.changeOutStream(stream, 7, 900, null);
        assertEquals(900, stream.getBitrate(7));
        // With mid 7 released the capture has no outputs, so frame 3 must not reach the relay; the
        // 100 ms sleep gives it time to appear if it did.
        conf.releaseOutStream(stream, 7);
        assertEquals(0, stream.getOutStreamSize());
        frame(stream, 3);
        Thread.sleep(100);
        assertEquals(1, relayed.size());
    }

    /** A remote party sends one DH frame holding the given video on mid; returns its length. */
    private static int sendRemote(long mid, byte[] video) {
        long packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), 25, 640, 360);
        // makeDHFrame writes the packed frame into this buffer and returns how many bytes it used;
        // only that many are sent and returned.
        byte[] frame = new byte[64];
        int len = DHMedia.makeDHFrame(packager, video, 0, video.length, 0, frame);
        new RaknetSender(mid).sendData(frame, 0, len, 0, RakNet.PLT_H264);
        DHMedia.destroyDHFramePackager(packager);
        return len;
    }

    private VideoInputStream play(long mid) throws InterruptedException {
        VideoInputStream in = conf.playVideo(mid, viewWithSurface());
        // playVideo returns before the decoder's input thread exists; waiting for it keeps a frame
        // from being sent before the decoder can take it.
        waitFor(() -> ((VideoDecoderAndroidSync) in.mDecoder).mInputThread != null);
        return in;
    }

    private static final byte[] IDR = {0, 0, 0, 1, 0x65, 42};

    @Test
    public void remoteVideoIsDecodedOntoTheView() throws Exception {
        connect();
        VideoInputStream in = play(9);
        assertEquals(in, conf.getConfInputStream(9));
        VideoDecoderAndroidSync decoder = (VideoDecoderAndroidSync) in.mDecoder;
        sendRemote(9, IDR);
        waitFor(() -> decoded.size() == 1);
        // Compared as strings because assertEquals on two byte arrays would compare references.
        assertEquals(new String(IDR), new String(decoded.get(0)));
        assertEquals("h264", decoder.getFormat());

        conf.releaseInStream(in);
        assertNull(conf.getConfInputStream(9));
        // Releasing the input stream also stops the decoder's input thread and clears its field.
        assertNull(decoder.mInputThread);
    }

    /** One 20 ms frame of the voice stand-in's 8 kHz 16-bit PCM. */
    private static final int FRAME_BYTES = 320;

    private void startVoice() {
        ShadowVoeJni.reset();
        // The voice shadow is reset before initWebRtc so channel numbering and decoded counts
        // start from zero.
        MediaApplication.initWebRtc(RuntimeEnvironment.getApplication());
    }

    @Test
    public void microphoneUploadsPacketsOnTheMidUntilMuted() throws Exception {
        startVoice();
        connect();
        listen(5);
        conf.upAudio(5, 1);
        assertTrue(conf.isUpAudio());
        waitFor(() -> relayed.size() >= 2);
        // Each relayed packet is one whole FRAME_BYTES frame of 320 bytes.
        assertEquals(FRAME_BYTES, relayed.get(0).length);
        // A second of sound at the mic shows in its level.
        VoeJni.setExtChannelMixWithMic(1, 0);
        // 50 frames of 20 ms make one second; setting every odd-indexed byte to 0x70 gives each
        // 16-bit sample a large nonzero value.
        byte[] loud = new byte[FRAME_BYTES * 50];
        for (int i = 1; i < loud.length; i += 2) {
            loud[i] = 0x70;
        }
        VoeJni.putExtChannelMixWithMic(loud, loud.length);
        waitFor(() -> conf.getMicIntensity() > 0);
        // Mic collection off: nothing more goes up.
        conf.setMicCollectionState(false);
        // 40 ms lets a frame already in flight arrive before counting; the next 100 ms must then
        // add nothing.
        Thread.sleep(40);
        int sent = relayed.size();
        Thread.sleep(100);
        assertEquals(sent, relayed.size());
        conf.upAudio(5, 0);
        assertFalse(conf.isUpAudio());
    }

    @Test
    public void remoteAudioFeedsADecoderChannelAndMidZeroStopsAll() throws Exception {
        startVoice();
        connect();
        conf.playAudio(11, 1);
        conf.playAudio(12, 1);
        byte[] packet = new byte[40];
        new RaknetSender(11).sendAudio(packet, 0, packet.length, 0, RakNet.PLT_OPUS_8K, 0);
        // Mid 11 was played first and is fed through channel 0, so its 40 bytes reach channel 0
        // and none reach channel 1, which mid 12 uses.
        assertEquals(40, ShadowVoeJni.decodedBytes(0));
        assertEquals(0, ShadowVoeJni.decodedBytes(1));
        // A frame handed to the stream directly (size, pts) goes to the same channel.
        conf.mAudioInputStreams.get(11).sendData(packet, 30, 123456);
        // The 30 bytes add to the same channel: 40 plus 30 gives 70.
        assertEquals(70, ShadowVoeJni.decodedBytes(0));
        // playAudio with mid 0 stops every audio input; -1 for both channels shows they were
        // removed.
        conf.playAudio(0, 0);
        assertEquals(-1, ShadowVoeJni.decodedBytes(0));
        assertEquals(-1, ShadowVoeJni.decodedBytes(1));
    }

    @Test
    public void speakerMutesAndPlaysAFile() {
        conf.setSpeakerState(false);
        // Turning the speaker off mutes playout in the RakNet layer, and turning it on unmutes it.
        assertTrue(ShadowRakNetJni.isPlayoutMuted());
        conf.setSpeakerState(true);
        assertFalse(ShadowRakNetJni.isPlayoutMuted());

        String path = "/sdcard/ring.mp3";
        // Registering a 1000 ms duration with no preparation delay lets the shadow player prepare
        // and start this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        conf.playSpeaker(path, true);
        MediaPlayer player = conf.mMediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // A null path with false stops and releases the player and clears the field; the saved
        // reference shows it reached END.
        conf.playSpeaker(null, false);
        assertNull(conf.mMediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A projection as the system hands it out after the user allowed the capture. */
    private static MediaProjection projection() {
        // The proxy answers every call with true, 0 or null according to the return type, which is
        // enough for MediaProjection to be built and used here.
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 0 : null);
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ReflectionHelpers.ClassParameter.from(IMediaProjection.class, token));
    }

    @Test
    public void screenShareEncodesTheScreenAndBitrateZeroStops() throws Exception {
        connect();
        listen(3);
        conf.startUpScreenVideo(projection(), 3, 800);
        // The screen share's output stream is kept at index 2, apart from camera capture at index
        // 0.
        VideoOutputStream screen = conf.getConfOutputStream(2);
        VideoEncoderScreen encoder = (VideoEncoderScreen) screen.getOutputStream(3).mEncoder;
        assertNotNull(encoder.mVirtualDisplay);
        // The screen draws a picture into the encoder's input.
        MediaCodec codec = encoder.mediaCodec;
        // The test feeds the encoder itself by queuing one byte into a codec input buffer, as a
        // drawn screen picture would.
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put((byte) 1);
        codec.queueInputBuffer(index, 0, 1, 0, 0);
        waitFor(() -> relayed.size() == 1);
        assertEquals(1, parse(relayed.get(0)).frame_type);

        // Bitrate 0 stops sharing: the index-2 stream is removed and the encoder's codec is freed.
        conf.startUpScreenVideo(null, 3, 0);
        assertNull(conf.getConfOutputStream(2));
        assertNull(encoder.mediaCodec);
    }

    @Test
    public void statisticsForAWindowAndForAOneShotRead() throws Exception {
        connect();
        play(9);
        // Counting is switched on before the frame is sent, so the frame falls into the
        // statistics.
        conf.setNetCalculate(true);
        int len = sendRemote(9, IDR);
        ArrayList<StreamInfo> video = new ArrayList<>();
        ArrayList<StreamInfo> audio = new ArrayList<>();
        conf.getAVStreamInfoGroup(video, audio, 1000);
        StreamInfoVideo info = (StreamInfoVideo) video.get(0);
        assertEquals(9, info.mid);
        assertEquals("down", info.direction);
        // Over a 1000 ms window the bitrate is len times 8 divided by 1000, and one frame gives 1
        // fps.
        assertEquals(len * 8 / 1000, info.bitrate);
        assertEquals(1, info.fps);
        // A one-shot read has no window: it reports the streams without rates.
        video.clear();
        conf.getAVStreamInfoGroup(video, audio, 0);
        assertEquals(9, video.get(0).mid);
        conf.setNetCalculate(false);
    }

    @Test
    public void configurationIsUsedAtTheNextStreamCreation() throws Exception {
        connect();
        // setLimit1080P takes effect at the next creation: the new capture is 1920 wide and a 3000
        // bitrate stream on it is 1080 tall.
        conf.getConfig().setLimit1080P();
        VideoOutputStream stream = conf.createOutStreamCapture(0, null);
        assertEquals(1920, stream.mCapture.mCaptureWidth);
        conf.createOutStream(stream, 7, 3000, null, true);
        assertEquals(1080, stream.getOutputStream(7).getEncoderHeight());

        ArrayList<StreamLevel> levels = new ArrayList<>();
        // A single 240-line level replaces the table; the existing stream on mid 7 is untouched
        // and only the next stream, on mid 8, uses it.
        levels.add(new StreamLevel(320, 240, 100, 2000, 1000, 10));
        conf.updateConfig(levels);
        conf.createOutStream(stream, 8, 1000, null, true);
        assertEquals(240, stream.getOutputStream(8).getEncoderHeight());
        // No third stream on one capture, and none without a bitrate.
        conf.createOutStream(stream, 9, 1000, null, true);
        conf.createOutStream(stream, 10, 0, null, true);
        assertEquals(2, stream.getOutStreamSize());
    }

    @Test
    public void inputStreamIsRelayedAsAnOutputStream() throws Exception {
        connect();
        listen(12);
        VideoInputStream in = play(9);
        // The loop stream relays frames from the input stream, so each remote frame is sent on mid
        // 12 with its length and frame type unchanged.
        VideoOutputStream loop = conf.createOutStreamLoop(in);
        conf.createOutStream(loop, 12, 500, null, false);
        int len = sendRemote(9, IDR);
        // No wait is needed here because the test expects the relay to happen during sendRemote.
        assertEquals(1, relayed.size());
        assertEquals(len, relayed.get(0).length);
        assertEquals(1, parse(relayed.get(0)).frame_type);
    }

    @Test
    public void releaseClosesEverything() throws Exception {
        startVoice();
        connect();
        VideoOutputStream stream = capture();
        Camera camera = ((VideoCaptureAndroid) stream.mCapture).mCamera;
        conf.createOutStream(stream, 7, 500, null, true);
        play(9);
        conf.upAudio(5, 1);
        conf.playAudio(11, 1);

        // Release is called here so its effects can be checked; tearDown then calls release again
        // on a conference that is already empty.
        conf.release();
        assertNull(conf.getConfOutputStream(0));
        assertNull(conf.getConfInputStream(9));
        assertFalse(conf.isUpAudio());
        assertEquals(-1, ShadowVoeJni.decodedBytes(0));
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(-1, RakNet.destroy());
    }
}
