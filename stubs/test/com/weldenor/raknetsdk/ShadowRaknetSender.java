package com.weldenor.raknetsdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;

/**
 * Stand-in for RaknetSender's natives in "raknet_jni" (a Robolectric shadow), the sending side of
 * the in-process relay in ShadowRakNetJni. _setStreamInfo or the first send publishes the sender's
 * mid; I-frame requests for that mid are counted here and the receivers' state is read here, as
 * the relay would tell the sender. Following the callers (DistSenderDD, DistSenderAA), the ssrc
 * slot of _send and the userid slot of _sendAudio carry the payload type. After _release nothing
 * is sent.
 */
@Implements(RaknetSender.class)
public class ShadowRaknetSender {
    @RealObject
    private RaknetSender real;
    int iFrameRequests;
    private boolean released;

    /** The I-frame requests that reached this sender. */
    public int getIFrameRequests() {
        return iFrameRequests;
    }

    /** The receive state last set for this sender's mid (1 unless a receiver set another). */
    public int getReceiveState() {
        synchronized (ShadowRakNetJni.class) {
            Integer state = ShadowRakNetJni.receiveStates.get(ShadowRakNetJni.key(real.mid));
            return state == null ? 1 : state;
        }
    }

    private boolean publish() {
        synchronized (ShadowRakNetJni.class) {
            if (!released) {
                ShadowRakNetJni.publishers.put(ShadowRakNetJni.key(real.mid), this);
            }
        }
        return !released;
    }

    @Implementation
    protected int _setStreamInfo(int type, int length, int samplerate, int profile, int reserved0,
                                 int reserved1, int reserved2) {
        return publish() ? 0 : -1;
    }

    @Implementation
    protected int _send(byte[] data, int pos, int length, long mid, long timestamp, int payload, long nativeInfo) {
        return _send(ByteBuffer.wrap(data), pos, length, mid, timestamp, payload, nativeInfo);
    }

    @Implementation
    protected int _send(ByteBuffer data, int pos, int length, long mid, long timestamp, int payload,
                        long nativeInfo) {
        return publish() ? ShadowRakNetJni.relay(mid, slice(data, pos, length), length, payload, false) : -1;
    }

    @Implementation
    protected int _sendAudio(byte[] data, int pos, int length, long mid, long timestamp, int payload,
                             long nativeInfo, int volume) {
        return publish() ? ShadowRakNetJni.relay(mid, slice(ByteBuffer.wrap(data), pos, length), length, payload, true)
                : -1;
    }

    @Implementation
    protected int _release() {
        synchronized (ShadowRakNetJni.class) {
            released = true;
            ShadowRakNetJni.publishers.remove(ShadowRakNetJni.key(real.mid), this);
        }
        return 0;
    }

    private static ByteBuffer slice(ByteBuffer data, int pos, int length) {
        ByteBuffer view = data.duplicate();
        view.limit(pos + length);
        view.position(pos);
        return view;
    }
}
