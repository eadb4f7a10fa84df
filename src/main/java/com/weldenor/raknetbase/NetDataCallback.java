/*
 * Callback that receives a data buffer, its valid length and the ssrc.
 */
package com.weldenor.raknetbase;

import java.nio.ByteBuffer;

public interface NetDataCallback {
    void onData(ByteBuffer byteBuffer, int dataLen, int ssrc);
}
