/*
 * Holds the JNI bindings behind RakNet and the static methods through which received data and
 * events come back into Java. raknet_jni is loaded once, when the class is first initialized,
 * before any native method can run. Audio and video arrive through onAudio and onVideo together
 * with a weak receiver reference. Connection events arrive through onEvent, which uses the one
 * listener stored in mRakNetCallback.
 */
package com.weldenor.raknetsdk;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class RakNetJni {
    /**
     * Single shared slot: each setRakNetCallback call replaces the previous listener, and null
     * stops event delivery.
     */
    public static RakNetCallback mRakNetCallback;

    static {
        System.loadLibrary("raknet_jni");
    }

    public static native int _createWithCookie(String cookie);

    public static native int _createWithCookieRe(String cookie);

    public static native int _destroy();

    public static void setRakNetCallback(RakNetCallback rakNetCallback) {
        RakNetJni.mRakNetCallback = rakNetCallback;
    }

    public static long getNativeMid(long mid) {
        // Mids above Integer.MAX_VALUE are shifted up by 4294967296, so 2147483648 becomes
        // 6442450944; any smaller value, negatives included, passes through unchanged.
        return mid > 2147483647L ? mid + 4294967296L : mid;
    }

    public static native int _enableQos(int type, int avgBw);

    public static native int _setMidCallback(long mid, WeakReference<RaknetReceiver> weakReference,
                                             RaknetReceiver audioCb);

    public static native int _requestIFrame(long mid);

    public static native int _setReceiveState(long mid, int state);

    public static native int _mediaControl(int type, String value);

    public static native int _playOutMute(boolean mute);

    public static native int _setLogPath(String path, int remain);

    public static RaknetSender createSender(long mid, int type, int channelCode, int length, int samplerate,
                                            int profile, int reserved0,
                                            int reserved1) {
        return new RaknetSender(mid, type, channelCode, length, samplerate, profile, reserved0, reserved1);
    }

    public static void releaseSender(RaknetSender sender) {
        // A null sender is ignored, so callers may release without checking first.
        if (sender != null) {
            sender._release();
        }
    }

    public static native int _parseIsDHIFrame(byte[] data, int length);

    public static native int _parseIsDHIFrameBuffer(ByteBuffer data, int length);

    public static native int _parseVideo(byte[] data, int length, RaknetDHData data2);

    public static native int _parseVideoBuffer(ByteBuffer data, int length, RaknetDHData data2);

    // add callback to java;
    public static void onAudio(Object weakReceiver, ByteBuffer data, int streamType, int streamId) {
        // The object is cast unchecked to a WeakReference of RaknetReceiver; if the referent was
        // collected, get() returns null and the buffer is dropped without notice.
        if (weakReceiver != null) {
            RaknetReceiver net = ((WeakReference<RaknetReceiver>) weakReceiver).get();
            if (net != null) {
                net.onAudio(data, streamType, streamId);
            }
        }
    }

    public static void onVideo(Object weakReceiver, ByteBuffer data, int streamType, int streamId) {
        if (weakReceiver != null) {
            RaknetReceiver net = ((WeakReference<RaknetReceiver>) weakReceiver).get();
            if (net != null) {
                net.onVideo(data, streamType, streamId);
            }
        }
    }

    public static void onEvent(int evt, String msg) {
        if (mRakNetCallback != null) {
            mRakNetCallback.onEvent(evt, msg);
        }
    }

}
