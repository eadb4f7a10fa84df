/*
 * Base for senders that funnel each NetSender send call into one abstract send, leaving subclasses
 * to choose the native route. Stream setup goes through native init keyed by ssrc, and release
 * frees the native side through releaseNative.
 */
package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetSender;

public abstract class RaknetDataSD implements NetSender {

    public long address;
    public int ssrc;
    public long raknet_address;

    public native void init(int codeID, int maxRaknetLen);

    public native void releaseNative();

    public abstract void send(byte[] data, int size, int codeID, long timestamp, int iframe);

    /**
     * The codeID given to createSender arrives here as ssrc.
     */
    public RaknetDataSD(long raknet_address, int ssrc) {
        this.raknet_address = raknet_address;
        this.ssrc = ssrc;
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void setStreamInfo(int maxRaknetLen) {
        init(this.ssrc, maxRaknetLen);
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void setStreamInfo(int mstreamType, int providerType, int width, int height, int took, int maxTookUs, int encryptType) {
        // Only ssrc and mstreamType reach init; the other six values are unused.
        init(this.ssrc, mstreamType);
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void sendData(byte[] data, int size, int codeID, long timestamp, int iframe) {
        send(data, size, codeID, timestamp, iframe);
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void sendAudio(byte[] data, int size, int codeID, long timestamp, int iframe, int psize) {
        // psize is not passed on, so audio takes the same path as sendData.
        send(data, size, codeID, timestamp, iframe);
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void release() {
        releaseNative();
    }
}
