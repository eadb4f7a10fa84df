/*
 * Static entry point for the RakNet layer, where every method forwards to a RakNetJni native or
 * helper. Calling any of them first loads the raknet_jni library through RakNetJni's static
 * initializer. Each per-stream call takes a Java-side mid and converts it with
 * RakNetJni.getNativeMid before it reaches native code. Receivers are registered per mid through
 * addNetReceiver, and senders are made with createSender and freed with releaseSender.
 * Connection-wide events go to the single callback set by setRakNetCallback.
 */
package com.weldenor.raknetsdk;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class RakNet {
    public static final int PLT_UNKONW = 0;
    public static final int PLT_CONTROL = 255;
    public static final int PLT_G711 = 8;
    public static final int PLT_H264 = 105;
    public static final int PLT_H265 = 106;
    public static final int PLT_OPUS_8K = 80;
    public static final int PLT_OPUS_48K = 120;

    public static final int EVENT_CONN = 0;
    public static final int EVENT_DISCONN = 1;
    public static final int EVENT_NETSTATUS = 2;
    public static final int EVENT_NETBANDWIDTH = 3;
    public static final int EVENT_NETNAT = 4;
    public static final int EVENT_FORCEDISCONN = 5;
    public static final int EVENT_EMIDSWITCHTO = 6;

    public static int createWithCookie(String cookie) {
        return RakNetJni._createWithCookie(cookie);
    }

    public static int createWithCookieRe(String cookie) {
        return RakNetJni._createWithCookieRe(cookie);
    }

    public static int destroy() {
        return RakNetJni._destroy();
    }

    public static void setRakNetCallback(RakNetCallback rakNetCallback) {
        RakNetJni.setRakNetCallback(rakNetCallback);
    }

    public static int enableQos(int type, int avgBw) {
        return RakNetJni._enableQos(type, avgBw);
    }

    /**
     * Native code gets both a WeakReference to the receiver and the receiver itself.
     * RakNetJni.onAudio and onVideo resolve the weak reference, so once the receiver is collected
     * its data is skipped without notice. A null callback passes null for both arguments.
     */
    public static int addNetReceiver(long mid, RaknetReceiver callback) {
        if (callback != null) {
            WeakReference<RaknetReceiver> weakReference = new WeakReference<>(callback);
            return RakNetJni._setMidCallback(RakNetJni.getNativeMid(mid), weakReference, callback);
        } else {
            return RakNetJni._setMidCallback(RakNetJni.getNativeMid(mid), null, null);
        }
    }

    /**
     * Passes a null weak reference but still passes the receiver itself, unlike addNetReceiver
     * with null, which passes null for both.
     */
    public static int removeNetReceiver(long mid, RaknetReceiver callback) {
        return RakNetJni._setMidCallback(RakNetJni.getNativeMid(mid), null, callback);
    }

    public static int requestIFrame(long mid) {
        return RakNetJni._requestIFrame(RakNetJni.getNativeMid(mid));
    }

    public static int setReceiveState(long mid, int state) {
        return RakNetJni._setReceiveState(RakNetJni.getNativeMid(mid), state);
    }

    /**
     * The returned sender has already pushed its stream settings to native code from its
     * constructor; free it with releaseSender.
     */
    public static RaknetSender createSender(long mid, int type, int channelCode, int length, int samplerate,
                                            int profile, int reserved0,
                                            int reserved1) {
        return RakNetJni.createSender(RakNetJni.getNativeMid(mid), type, channelCode, length, samplerate, profile,
                reserved0,
                reserved1);
    }

    public static void releaseSender(RaknetSender sender) {
        RakNetJni.releaseSender(sender);
    }

    public static int mediaControl(int type, String value) {
        return RakNetJni._mediaControl(type, value);
    }

    public static void playoutMute(boolean mute) {
        RakNetJni._playOutMute(mute);
    }

    public static int setLogPath(String path, int remain) {
        return RakNetJni._setLogPath(path, remain);
    }

    public static int parseVideoI(byte[] data, int length) {
        return RakNetJni._parseIsDHIFrame(data, length);
    }

    public static int parseVideoI(ByteBuffer data, int length) {
        return RakNetJni._parseIsDHIFrameBuffer(data, length);
    }

    public static int parseVideo(byte[] data, int length, RaknetDHData data2) {
        return RakNetJni._parseVideo(data, length, data2);
    }

    public static int parseVideo(ByteBuffer data, int length, RaknetDHData data2) {
        return RakNetJni._parseVideoBuffer(data, length, data2);
    }
}
