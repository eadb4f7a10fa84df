/*
 * Outgoing stream bound to one mid. Stream settings go to native code through _setStreamInfo, and
 * every send passes mid and nativeInfo along with the data. The eight-argument constructor sets
 * stream info at once, while the one-argument constructor leaves that to a later setStreamInfo
 * call. The native return values of sends are discarded.
 */
package com.weldenor.raknetsdk;

import com.weldenor.raknetbase.NetSender;

import java.nio.ByteBuffer;

public class RaknetSender implements NetSender {

    public long mid;
    public long nativeInfo;

    public RaknetSender(long mid) {
        this.mid = mid;
    }

    public RaknetSender(long mid, int type, int length, int samplerate, int profile, int reserved0,
                        int reserved1, int reserved2) {
        this.mid = mid;
        _setStreamInfo(type, length, samplerate, profile, reserved0, reserved1, reserved2);
    }

    @Override
    public void setStreamInfo(int type, int length, int samplerate, int profile, int reserved0, int reserved1,
                              int reserved2) {
        _setStreamInfo(type, length, samplerate, profile, reserved0, reserved1, reserved2);
    }

    @Override
    public void setStreamInfo(int type) {
        // Only the type is set; length, sample rate, profile and all three reserved values are
        // sent as 0.
        _setStreamInfo(type, 0, 0, 0, 0, 0, 0);
    }

    public native int _setStreamInfo(int type, int length, int samplerate, int profile, int reserved0,
                                     int reserved1, int reserved2);

    private native int _send(byte[] data, int pos, int length, long mid, long timestamp, int ssrc, long nativeInfo);

    private native int _send(ByteBuffer data, int pos, int length, long mid, long timestamp, int ssrc,
                             long nativeInfo);

    private native int _sendAudio(byte[] data, int pos, int length, long mid, long timestamp, int userid,
                                  long nativeInfo, int flag);

    public native int _release();

    @Override
    public void sendData(byte[] data, int pos, int length, long timestamp, int flag) {
        // The flag argument travels in the ssrc position of _send.
        _send(data, pos, length, mid, timestamp, flag, nativeInfo);
    }

    @Override
    public void sendData(ByteBuffer data, int pos, int length, long timestamp, int flag) {
        _send(data, pos, length, mid, timestamp, flag, nativeInfo);
    }

    @Override
    public void sendAudio(byte[] data, int pos, int length, long timestamp, int userid, int flag) {
        // The audio path uses that position for userid and passes flag as its own last argument.
        _sendAudio(data, pos, length, mid, timestamp, userid, nativeInfo, flag);
    }

    @Override
    public void release() {
        // Makes the same native call as RakNet.releaseSender, so either route frees the sender.
        this._release();
    }
}
