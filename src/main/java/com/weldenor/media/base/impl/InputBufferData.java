/*
 * Holds one input chunk as a ByteBuffer, a length and a playLoad value. All three fields are
 * public and settable, so nothing checks that len fits within the buffer's capacity.
 */
package com.weldenor.media.base.impl;

import java.nio.ByteBuffer;

public class InputBufferData implements Cloneable {
    public ByteBuffer buffer;
    public int len;
    public int playLoad;

    public InputBufferData() {
    }

    /**
     * Object.clone gives a shallow copy, so the clone and the original share the same ByteBuffer
     * and its position and limit.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public int getLen() {
        return this.len;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public InputBufferData(ByteBuffer buffer, int len) {
        this.buffer = buffer;
        this.len = len;
    }

    public InputBufferData(ByteBuffer buffer, int len, int playLoad) {
        this.buffer = buffer;
        this.len = len;
        this.playLoad = playLoad;
    }
}
