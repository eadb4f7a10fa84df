package com.weldenor.raknetsdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native library "raknet_jni" behind RakNetJni (a Robolectric shadow), whose
 * remote relay server cannot be had: an in-process relay. A session opened with any non-empty
 * cookie reports EVENT_CONN; destroy reports EVENT_DISCONN. While a session is open, what a
 * RaknetSender sends on a mid goes to the receiver set for that mid with _setMidCallback, through
 * RakNetJni.onVideo / onAudio (buffer, length, payload type), unless that mid's receive state is
 * 0. A mid is keyed by its low 32 bits, so the raw and the RakNetJni.getNativeMid form agree.
 * _requestIFrame and _setReceiveState reach the sender publishing that mid (ShadowRaknetSender).
 * A receiver joins through the relay server: a frame another thread sends before the join's round
 * trip (JOIN_MS of real time) is over waits for it, so it never arrives while the joining thread is
 * still setting the receiver up; the joining thread's own frames arrive at once.
 *
 * DH frame header, shared with the media library's DH packager (DHMedia.makeDHFrame writes it,
 * DHMedia.getLengthByDHData and the parsers here read it). All multi-byte fields big-endian:
 *
 *   offset  size  field
 *   0       4     magic 'D' 'H' 'A' 'V' (0x44 0x48 0x41 0x56)
 *   4       1     frame type: 0xFD I-frame (the video holds an SPS, NAL 7, or an IDR, NAL 5),
 *                 0xFC P-frame (anything else)
 *   5       1     payload type: the packager's videoType, a DHMedia.DAHUA_VIDEO_ENCODE_TYPE code
 *                 (2 H264, 4 H264_GBE, 8 H264_DH, 12 H265)
 *   6       1     frame rate in frames per second (0..255; 0 = unknown)
 *   7       1     payload offset from the start of the frame = header length, 16
 *   8       4     payload length in bytes (int)
 *   12      4     timestamp: low 32 bits of the timestamp given to makeDHFrame (not checked)
 *   16      n     payload: the encoded video exactly as given to makeDHFrame
 *
 * Whole frame length = payload offset + payload length (what getLengthByDHData returns).
 *
 * Parsers (offsets count from index 0 of the array or buffer; a buffer's position is untouched):
 * parseVideo fills RaknetDHData (frame_type 1 = I, 0 = P; frame_rate; payload_type; payload_off;
 * payload_len) and returns 0; parseIsDHIFrame returns 1 for an I-frame, 0 for a P-frame.
 * Both return -1 for a bad header: null data, length below 16, wrong magic, a frame type other
 * than 0xFD/0xFC, a payload offset below 16, or offset + payload length beyond the given length;
 * parseVideo then zeroes the five fields, so a bad frame never counts as an I-frame.
 */
@Implements(RakNetJni.class)
public class ShadowRakNetJni {
    static final int HEADER_LEN = 16;
    static final int I_FRAME = 0xFD;
    static final int P_FRAME = 0xFC;
    private static final byte[] MAGIC = {'D', 'H', 'A', 'V'};

    static boolean connected;
    static final Map<Integer, Object> receivers = new HashMap<>();
    /** Each receiver's join: the thread that set it, and a latch the relay server opens one round trip later. */
    static final Map<Integer, Object[]> joins = new HashMap<>();
    static final long JOIN_MS = 20;
    private static final ScheduledExecutorService server = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "relay-server");
        t.setDaemon(true);
        return t;
    });
    static final Map<Integer, ShadowRaknetSender> publishers = new HashMap<>();
    static final Map<Integer, Integer> receiveStates = new HashMap<>();

    static int key(long mid) {
        return (int) mid;
    }

    static volatile boolean playoutMuted;

    /** Whether the received audio's playout is muted (RakNet.playoutMute). */
    public static boolean isPlayoutMuted() {
        return playoutMuted;
    }

    @Implementation
    protected static int _playOutMute(boolean mute) {
        playoutMuted = mute;
        return 0;
    }

    /** Empties the relay; tests call it first (Robolectric keeps the statics between tests). */
    public static synchronized void reset() {
        connected = false;
        receivers.clear();
        joins.clear();
        publishers.clear();
        receiveStates.clear();
    }

    @Implementation
    protected static int _createWithCookie(String cookie) {
        if (cookie == null || cookie.isEmpty()) {
            return -1;
        }
        synchronized (ShadowRakNetJni.class) {
            connected = true;
        }
        RakNetJni.onEvent(RakNet.EVENT_CONN, "connected");
        return 0;
    }

    @Implementation
    protected static int _createWithCookieRe(String cookie) {
        return _createWithCookie(cookie);
    }

    @Implementation
    protected static int _destroy() {
        synchronized (ShadowRakNetJni.class) {
            if (!connected) {
                return -1;
            }
            connected = false;
        }
        RakNetJni.onEvent(RakNet.EVENT_DISCONN, "disconnected");
        return 0;
    }

    @Implementation
    protected static synchronized int _setMidCallback(long mid, WeakReference<RaknetReceiver> weakReference,
                                                      RaknetReceiver audioCb) {
        if (weakReference == null) {
            receivers.remove(key(mid));
            joins.remove(key(mid));
        } else {
            receivers.put(key(mid), weakReference);
            CountDownLatch answered = new CountDownLatch(1);
            joins.put(key(mid), new Object[]{Thread.currentThread(), answered});
            server.schedule(answered::countDown, JOIN_MS, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    @Implementation
    protected static synchronized int _requestIFrame(long mid) {
        ShadowRaknetSender sender = publishers.get(key(mid));
        if (sender == null) {
            return -1;
        }
        sender.iFrameRequests++;
        return 0;
    }

    @Implementation
    protected static synchronized int _setReceiveState(long mid, int state) {
        receiveStates.put(key(mid), state);
        return 0;
    }

    /** Relays one frame; -1 when no session is open. */
    static int relay(long mid, ByteBuffer src, int length, int payload, boolean audio) {
        Object receiver;
        while (true) {
            CountDownLatch joining;
            synchronized (ShadowRakNetJni.class) {
                if (!connected) {
                    return -1;
                }
                Integer state = receiveStates.get(key(mid));
                receiver = state == null || state != 0 ? receivers.get(key(mid)) : null;
                Object[] join = joins.get(key(mid));
                joining = join == null || join[0] == Thread.currentThread() ? null : (CountDownLatch) join[1];
            }
            if (joining == null || joining.getCount() == 0) {
                break;
            }
            try {
                joining.await();   // then looks again: the receiver may have changed meanwhile
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
        if (receiver != null) {
            ByteBuffer copy = ByteBuffer.allocateDirect(length);
            copy.put(src);
            copy.flip();
            if (audio) {
                RakNetJni.onAudio(receiver, copy, length, payload);
            } else {
                RakNetJni.onVideo(receiver, copy, length, payload);
            }
        }
        return 0;
    }

    @Implementation
    protected static int _parseIsDHIFrame(byte[] data, int length) {
        return data == null ? -1 : isIFrame(ByteBuffer.wrap(data), length);
    }

    @Implementation
    protected static int _parseIsDHIFrameBuffer(ByteBuffer data, int length) {
        return data == null ? -1 : isIFrame(data, length);
    }

    @Implementation
    protected static int _parseVideo(byte[] data, int length, RaknetDHData out) {
        return parse(data == null ? null : ByteBuffer.wrap(data), length, out);
    }

    @Implementation
    protected static int _parseVideoBuffer(ByteBuffer data, int length, RaknetDHData out) {
        return parse(data, length, out);
    }

    private static int isIFrame(ByteBuffer data, int length) {
        RaknetDHData out = new RaknetDHData();
        return parse(data, length, out) < 0 ? -1 : out.frame_type;
    }

    private static int parse(ByteBuffer data, int length, RaknetDHData out) {
        out.frame_type = out.frame_rate = out.payload_type = out.payload_off = out.payload_len = 0;
        if (data == null || length < HEADER_LEN || length > data.limit()) {
            return -1;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (data.get(i) != MAGIC[i]) {
                return -1;
            }
        }
        int type = data.get(4) & 0xFF;
        int off = data.get(7) & 0xFF;
        int len = data.duplicate().order(ByteOrder.BIG_ENDIAN).getInt(8);
        if ((type != I_FRAME && type != P_FRAME) || off < HEADER_LEN || len < 0 || len > length - off) {
            return -1;
        }
        out.frame_type = type == I_FRAME ? 1 : 0;
        out.payload_type = data.get(5) & 0xFF;
        out.frame_rate = data.get(6) & 0xFF;
        out.payload_off = off;
        out.payload_len = len;
        return 0;
    }
}
