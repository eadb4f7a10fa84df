/*
 * Per-mid receiver that forwards both audio and video buffers to the same NetDataCallback, so the
 * callback cannot tell the two apart from the call alone. Its control calls go straight to
 * RakNetJni with the stored mid.
 */
package com.weldenor.raknetsdk;

import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetReceiver;

import java.nio.ByteBuffer;

public class RaknetReceiver implements NetReceiver {

    public long nativePtr, mid;
    public NetDataCallback callback;

    public RaknetReceiver(long mid) {
        this.mid = mid;
    }

    public void onAudio(ByteBuffer buffer, int timestampMs, int streamId) {
        if (callback != null) {
            callback.onData(buffer, timestampMs, streamId);
        }
    }

    public void onVideo(ByteBuffer buffer, int timestampMs, int streamId) {
        if (callback != null) {
            callback.onData(buffer, timestampMs, streamId);
        }
    }

    @Override
    public long getMid() {
        return mid;
    }

    @Override
    public void setCallback(NetDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addCallback(ByteBuffer audioCallback) {
        // Hands the buffer to native code together with nativePtr, which this class only reads.
        addCallback(nativePtr, audioCallback);
    }

    private native void addCallback(long nativePtr, ByteBuffer audioCallback);

    @Override
    public int requestIFrame() {
        // The stored mid reaches native code as is, without the getNativeMid shift that
        // RakNet.requestIFrame applies.
        return RakNetJni._requestIFrame(getMid());
    }

    @Override
    public int setReceiveState(int state) {
        return RakNetJni._setReceiveState(getMid(), state);
    }
}
