/*
 * Contract for an outgoing stream: data sends from arrays or ByteBuffers, audio sends, stream
 * setup in two forms, and release.
 */
package com.weldenor.raknetbase;

import java.nio.ByteBuffer;

public interface NetSender {

    void sendData(byte[] data, int size, int codeID, long timestamp, int iframe);

    void sendData(ByteBuffer slice, int size, int codeID, long timestamp, int iframe);

    void sendAudio(byte[] data, int size, int codeID, long timestamp, int iframe, int psize);
    
    void setStreamInfo(int maxRaktLen);

    void setStreamInfo(int streamType, int mediaRotate, int width, int height,
            int timeoutUs, int encryptType, int maxTookUs);

    void release();
}
