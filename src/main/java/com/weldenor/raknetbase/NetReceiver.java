/*
 * Contract for an incoming stream identified by mid, which delivers data through a
 * NetDataCallback.
 */
package com.weldenor.raknetbase;

import java.nio.ByteBuffer;

public interface NetReceiver {
    void addCallback(ByteBuffer byteBuffer);

    long getMid();

    int requestIFrame();

    void setCallback(NetDataCallback netDataCallback);

    int setReceiveState(int state);
}
