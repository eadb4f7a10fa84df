/*
 * Tests the static WebRtcVoe calls over ShadowVoeJni, which posts encoded packets by itself once
 * an encoder channel exists. callback copies each packet into an int array and appends the level,
 * so one queue of arrays holds everything posted. The tests cover engine create and release,
 * encoder type, bitrate and muting, and per-channel decoding. They also cover the noise, echo and
 * gain switches, and external audio mixed with the microphone. resetEngine runs after every test
 * so no engine or channel carries into the next.
 */
package com.weldenor.webrtcvoe;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.ContextUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebRtcVoeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Each packet as posted: its bytes, with the level appended as one last element. */
    private final LinkedBlockingQueue<int[]> packets = new LinkedBlockingQueue<>();
    private final WebRtcEncCallback callback = (data, len, level) -> {
        int[] p = new int[len + 1];
        // Bytes widen with their sign, so 0x80 is stored as -128; the last test narrows them back
        // to the same bytes.
        for (int i = 0; i < len; i++) p[i] = data[i];
        p[len] = level;
        packets.add(p);
    };

    @After
    public void resetEngine() {
        ShadowVoeJni.reset();
    }

    /** 16-bit little-endian PCM of one sample value repeated. */
    private static byte[] pcm(int samples, int value) {
        // Two bytes per sample, low byte first: 16000 (0x3E80) becomes 0x80 then 0x3E.
        byte[] b = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            b[2 * i] = (byte) value;
            b[2 * i + 1] = (byte) (value >> 8);
        }
        return b;
    }

    @Test
    public void engineCreateAndReleaseDropsItsChannels() throws Exception {
        assertEquals(0, WebRtcVoe.create(app));
        // create is expected to register the application with WebRTC's ContextUtils.
        assertSame(app, ContextUtils.getApplicationContext());
        assertEquals(0, WebRtcVoe.createEncChannel(callback));
        assertEquals(0, WebRtcVoe.createDecChannel(0));
        assertNotNull(packets.poll(1, SECONDS));

        assertEquals(0, WebRtcVoe.release());
        packets.clear();
        assertNull(packets.poll(100, MILLISECONDS));
        // After release the decoder channel no longer exists, so feeding it returns -1.
        assertEquals(-1, WebRtcVoe.putDecData(new byte[4], 0, 4, 0));
    }

    @Test
    public void encoderPacketsReachTheCallbackUntilCollectionIsMuted() throws Exception {
        WebRtcVoe.create(app);
        WebRtcVoe.createEncChannel(callback);
        WebRtcVoe.setEncType(WebRtcVoe.AudioEncTypes.TYPE_OPUS_8K);
        WebRtcVoe.setBitrate(32000);
        // The shadow is expected to record TYPE_OPUS_8K as the code 18 and the bitrate unchanged.
        assertEquals(18, ShadowVoeJni.encType());
        assertEquals(32000, ShadowVoeJni.bitrate());
        // Each posted array holds FRAME_SAMPLES * 2 packet bytes plus the one appended level
        // element.
        assertEquals(ShadowVoeJni.FRAME_SAMPLES * 2 + 1, packets.poll(1, SECONDS).length);

        WebRtcVoe.setMicCollectionMute(1);
        assertEquals(1, WebRtcVoe.getMicCollectionMute());
        packets.clear();
        // No packet may arrive within 100 ms while collection is muted, and unmuting must bring
        // packets back within a second.
        assertNull(packets.poll(100, MILLISECONDS));
        WebRtcVoe.setMicCollectionMute(0);
        assertNotNull(packets.poll(1, SECONDS));
    }

    @Test
    public void releasedEncoderChannelPostsNothingMore() throws Exception {
        WebRtcVoe.create(app);
        WebRtcVoe.createEncChannel(callback);
        assertNotNull(packets.poll(1, SECONDS));
        assertEquals(0, WebRtcVoe.releaseEncChannel());
        // Releasing the channel also clears the static callback reference, so packets have nowhere
        // to go.
        assertNull(VoeJni.gWebRtcEncCallback);
        packets.clear();
        assertNull(packets.poll(100, MILLISECONDS));
    }

    @Test
    public void decoderChannelsKeepTheirDataApart() {
        WebRtcVoe.create(app);
        WebRtcVoe.createDecChannel(0);
        WebRtcVoe.createDecChannel(1);
        byte[] data = new byte[400];
        WebRtcVoe.putDecData(data, 0, 320, 0);
        // The two ranges overlap at bytes 300 to 319, yet each channel counts only its own 320 and
        // 100 bytes.
        WebRtcVoe.putDecData(data, 300, 100, 1);
        assertEquals(320, ShadowVoeJni.decodedBytes(0));
        assertEquals(100, ShadowVoeJni.decodedBytes(1));

        assertEquals(0, WebRtcVoe.releaseDecChannel(1));
        // Once channel 1 is released, feeding it and releasing it again both return -1, while
        // channel 0 keeps its count.
        assertEquals(-1, WebRtcVoe.putDecData(data, 0, 100, 1));
        assertEquals(-1, WebRtcVoe.releaseDecChannel(1));
        assertEquals(320, ShadowVoeJni.decodedBytes(0));
    }

    @Test
    public void noiseEchoAndGainControlSwitchOnAndOff() {
        WebRtcVoe.create(app);
        WebRtcVoe.setANSStatus(1, 2);
        WebRtcVoe.setAECStatus(1, 3);
        WebRtcVoe.setAGCStatus(1, 3);
        assertEquals(1, WebRtcVoe.getANSStatus());
        assertEquals(1, WebRtcVoe.getAECStatus());
        assertEquals(1, WebRtcVoe.getAGCStatus());
        WebRtcVoe.setANSStatus(0, 2);
        WebRtcVoe.setAECStatus(0, 3);
        WebRtcVoe.setAGCStatus(0, 3);
        assertEquals(0, WebRtcVoe.getANSStatus());
        assertEquals(0, WebRtcVoe.getAECStatus());
        assertEquals(0, WebRtcVoe.getAGCStatus());
    }

    @Test
    public void externalChannelShowsInPacketsAndLevels() throws Exception {
        WebRtcVoe.create(app);
        WebRtcVoe.createEncChannel(callback);
        WebRtcVoe.setExtChannelMixWithMic(1, 3);
        // 8000 samples at 16000 Hz is half a second of the constant value 16000.
        WebRtcVoe.putExtChannelMixWithMic(pcm(8000, 16000), 16000);
        int[] p;
        // Packets whose first byte is 0 are skipped. The loop also ends on a one-second timeout,
        // which the following assertNotNull rejects.
        do {
            p = packets.poll(1, SECONDS);
        } while (p != null && p[0] == 0);
        assertNotNull(p);
        assertEquals(4, p[p.length - 1]);
        assertEquals(4, VoeJni.getSpeechMicLevel());

        WebRtcVoe.createDecChannel(0);
        // The packet's own bytes, narrowed back from the int array, are fed to the decoder so the
        // play level can be checked.
        byte[] packet = new byte[p.length - 1];
        for (int i = 0; i < packet.length; i++) packet[i] = (byte) p[i];
        WebRtcVoe.putDecData(packet, 0, packet.length, 0);
        assertEquals(4, VoeJni.getSpeechPlayLevel());
        // With playout muted, the same packet must bring the play level to 0.
        WebRtcVoe.setPlayoutMute(1);
        WebRtcVoe.putDecData(packet, 0, packet.length, 0);
        assertEquals(0, VoeJni.getSpeechPlayLevel());

        WebRtcVoe.setMicMute(1);
        packets.clear();
        // With the microphone muted, the next packet is expected to start with 0 and the mic level
        // to drop to 0.
        assertEquals(0, packets.poll(1, SECONDS)[0]);
        assertEquals(0, VoeJni.getSpeechMicLevel());
    }
}
