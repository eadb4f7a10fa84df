/*
 * Robolectric shadow that replaces VoeJni's native methods with static in-memory state guarded by
 * one lock. createVoe must come first. createEncChannel then starts a daemon thread that builds a
 * frame every 20 ms from queued external samples (silence when none are queued), zeroed while the
 * mic is muted. It posts each frame through VoeJni.postDateFromNative unless upstream mute is set.
 * Decoder channels only count the bytes fed to them and update the play level. The setters store
 * values for their matching getters and return 0, while rejected calls return -1.
 */
package com.weldenor.webrtcvoe;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native voice engine behind VoeJni (libraries "webrtc" and "voe"), as a Robolectric
 * shadow of its natives. The mic gives silence; the stand-in codec is plain 16-bit little-endian PCM,
 * 8 kHz mono, one packet per 20 ms frame. Levels are 0..9 from a frame's peak. Parameters follow the
 * callers where the native names disagree: putDecData(data, offset, length, channel), and the
 * NS/EC/AGC setters take (enable, mode).
 */
@Implements(VoeJni.class)
public class ShadowVoeJni {
    static final int FRAME_SAMPLES = 8000 / 50;

    private static final Object lock = new Object();
    private static boolean engine;
    private static ScheduledExecutorService encoder;
    private static final Map<Integer, Integer> decFed = new HashMap<>();
    private static final ArrayDeque<Short> ext = new ArrayDeque<>();
    private static boolean extOn;
    private static volatile int encType, bitrate, micMuteUp, micMute, playoutMute, delayMs;
    private static volatile int ns, ec, agc, micLevel, playLevel;

    /** Back to no engine; tests call it between runs, since static state outlives a test. */
    public static void reset() {
        synchronized (lock) {
            if (encoder != null) encoder.shutdownNow();
            encoder = null;
            engine = extOn = false;
            decFed.clear();
            ext.clear();
            encType = bitrate = micMuteUp = micMute = playoutMute = delayMs = 0;
            ns = ec = agc = micLevel = playLevel = 0;
        }
    }

    /** Bytes fed to a decoder channel so far, or -1 when the channel does not exist. */
    public static int decodedBytes(int channel) {
        synchronized (lock) {
            Integer n = decFed.get(channel);
            return n == null ? -1 : n;
        }
    }

    public static int encType() { return encType; }

    public static int bitrate() { return bitrate; }

    @Implementation
    protected static int createVoe() {
        synchronized (lock) {
            engine = true;
            return 0;
        }
    }

    @Implementation
    protected static int releaseVoe() {
        synchronized (lock) {
            if (!engine) return -1;
            reset();
            return 0;
        }
    }

    @Implementation
    protected static int createEncChannel() {
        synchronized (lock) {
            if (!engine || encoder != null) return -1;
            ScheduledExecutorService ex = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "voe-encoder");
                t.setDaemon(true);
                return t;
            });
            encoder = ex;
            ex.scheduleAtFixedRate(() -> encodeFrame(ex), 20, 20, TimeUnit.MILLISECONDS);
            return 0;
        }
    }

    @Implementation
    protected static int releaseEncChannel() {
        synchronized (lock) {
            if (encoder == null) return -1;
            encoder.shutdown();
            encoder = null;
            return 0;
        }
    }

    /** One 20 ms frame: silent mic plus the external channel, muted as set, posted as the engine does. */
    private static void encodeFrame(ScheduledExecutorService ex) {
        synchronized (lock) {
            if (encoder != ex) return;
            byte[] packet = new byte[FRAME_SAMPLES * 2];
            int peak = 0;
            for (int i = 0; i < FRAME_SAMPLES; i++) {
                int s = extOn && !ext.isEmpty() ? ext.poll() : 0;
                if (micMute != 0) s = 0;
                packet[2 * i] = (byte) s;
                packet[2 * i + 1] = (byte) (s >> 8);
                peak = Math.max(peak, Math.abs(s));
            }
            micLevel = level(peak);
            if (micMuteUp == 0) VoeJni.postDateFromNative(packet, packet.length, micLevel);
        }
    }

    private static int level(int peak) {
        return Math.min(9, peak * 10 / 32768);
    }

    @Implementation
    protected static int createDecChannel(int channel) {
        synchronized (lock) {
            if (!engine || decFed.containsKey(channel)) return -1;
            decFed.put(channel, 0);
            return 0;
        }
    }

    @Implementation
    protected static int releaseDecChannel(int channel) {
        synchronized (lock) {
            return decFed.remove(channel) == null ? -1 : 0;
        }
    }

    @Implementation
    protected static int putDecData(byte[] data, int offset, int length, int channel) {
        synchronized (lock) {
            Integer fed = decFed.get(channel);
            if (fed == null) return -1;
            decFed.put(channel, fed + length);
            int peak = 0;
            for (int i = offset; i + 1 < offset + length; i += 2) {
                peak = Math.max(peak, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
            }
            playLevel = playoutMute != 0 ? 0 : level(peak);
            return 0;
        }
    }

    /** The buffer form (AudioDecoderAndroid), read from its index 0 like the array form. */
    @Implementation
    protected static int putDecDataBuffer(java.nio.ByteBuffer data, int offset, int length, int channel) {
        byte[] bytes = new byte[offset + length];
        data.duplicate().position(0).get(bytes);
        return putDecData(bytes, offset, length, channel);
    }

    @Implementation
    protected static int setEncType(int type) { encType = type; return 0; }

    @Implementation
    protected static int setBitrate(int bps) { bitrate = bps; return 0; }

    @Implementation
    protected static int setMicMuteUp(int mute) {
        synchronized (lock) { micMuteUp = mute; return 0; }
    }

    @Implementation
    protected static int getMicMuteUp() { return micMuteUp; }

    @Implementation
    protected static int setMicMute(int mute) {
        synchronized (lock) { micMute = mute; return 0; }
    }

    @Implementation
    protected static int getMicMute() { return micMute; }

    @Implementation
    protected static int setPlayoutMute(int mute) { playoutMute = mute; return 0; }

    @Implementation
    protected static int getPlayoutMute() { return playoutMute; }

    @Implementation
    protected static int setDelayOffsetMs(int ms) { delayMs = ms; return 0; }

    @Implementation
    protected static int getDelayOffsetMs() { return delayMs; }

    @Implementation
    protected static int setANSStatus(int enable, int mode) { ns = enable; return 0; }

    @Implementation
    protected static int getANSStatus() { return ns; }

    @Implementation
    protected static int setAECStatus(int enable, int mode) { ec = enable; return 0; }

    @Implementation
    protected static int getAECStatus() { return ec; }

    @Implementation
    protected static int setAGCStatus(int enable, int mode) { agc = enable; return 0; }

    @Implementation
    protected static int getAGCStatus() { return agc; }

    @Implementation
    protected static int getSpeechMicLevel() { return micLevel; }

    @Implementation
    protected static int getSpeechPlayLevel() { return playLevel; }

    @Implementation
    protected static int setExtChannelMixWithMic(int enable, int micType) {
        synchronized (lock) {
            extOn = enable != 0;
            if (!extOn) ext.clear();
            return 0;
        }
    }

    @Implementation
    protected static int putExtChannelMixWithMic(byte[] data, int size) {
        synchronized (lock) {
            if (!extOn) return -1;
            for (int i = 0; i + 1 < size; i += 2) ext.add((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            return 0;
        }
    }
}
