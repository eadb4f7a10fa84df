package com.weldenor.media.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native library "dhmedia_jni" behind DHMedia (a Robolectric shadow): the DH
 * frame packager. makeDHFrame writes the 16-byte DH header that the transport's parser stand-in
 * (ShadowRakNetJni, where the layout is described) reads, in front of the encoded frame.
 */
@Implements(DHMedia.class)
public class ShadowDHMedia {
    static final int HEADER_LEN = 16;
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    /** Open packagers: handle -> {video type, frame rate}. */
    private static final Map<Long, int[]> sPackagers = new ConcurrentHashMap<>();

    @Implementation
    protected static long createDHFramePackager(int videoType, int fps, int width, int height) {
        long handle = sNextHandle.getAndIncrement();
        sPackagers.put(handle, new int[]{videoType, fps});
        return handle;
    }

    @Implementation
    protected static void destroyDHFramePackager(long packager) {
        sPackagers.remove(packager);
    }

    /**
     * Returns the DH frame's length, or -1 when no open packager has the handle or the frame does
     * not fit in out.
     */
    @Implementation
    protected static int makeDHFrame(long packager, byte[] video, int offset, int length, long timestamp, byte[] out) {
        int[] p = sPackagers.get(packager);
        if (p == null || HEADER_LEN + length > out.length) {
            return -1;
        }
        out[0] = 'D';
        out[1] = 'H';
        out[2] = 'A';
        out[3] = 'V';
        out[4] = (byte) (isIFrame(video, offset, length) ? 0xFD : 0xFC);
        out[5] = (byte) p[0];
        out[6] = (byte) p[1];
        out[7] = HEADER_LEN;
        putInt(out, 8, length);
        putInt(out, 12, (int) timestamp);
        System.arraycopy(video, offset, out, HEADER_LEN, length);
        return HEADER_LEN + length;
    }

    /** An I-frame holds an SPS (NAL 7) or an IDR slice (NAL 5) after some start code. */
    private static boolean isIFrame(byte[] v, int offset, int length) {
        for (int i = offset; i + 3 < offset + length; i++) {
            if (v[i] == 0 && v[i + 1] == 0 && v[i + 2] == 1) {
                int nal = v[i + 3] & 0x1F;
                if (nal == 7 || nal == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void putInt(byte[] b, int at, int value) {
        b[at] = (byte) (value >> 24);
        b[at + 1] = (byte) (value >> 16);
        b[at + 2] = (byte) (value >> 8);
        b[at + 3] = (byte) value;
    }

    private static int getInt(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
    }

    /** The whole frame's length (header plus payload), or -1 for a bad or cut header. */
    @Implementation
    protected static int getLengthByDHData(byte[] data, int frameLen) {
        if (data == null || frameLen < HEADER_LEN || data[0] != 'D' || data[1] != 'H' || data[2] != 'A'
                || data[3] != 'V' || (data[7] & 0xFF) < HEADER_LEN) {
            return -1;
        }
        return (data[7] & 0xFF) + getInt(data, 8);
    }

    /**
     * Copies length bytes of src from offset into dst from its start (the decoder's input buffer);
     * returns length, or -1 when they do not fit.
     */
    @Implementation
    protected static int putDataToByteBuffer(ByteBuffer src, ByteBuffer dst, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > src.capacity() || length > dst.capacity()) {
            return -1;
        }
        ByteBuffer in = src.duplicate();
        in.limit(offset + length).position(offset);
        dst.clear();
        dst.put(in);
        return length;
    }
}
