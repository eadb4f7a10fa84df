package com.weldenor.media.base.impl;

/**
 * One encoded audio packet with the mic volume it was captured at.
 */
public class OutDataAudio {
    public byte[] data;
    /**
     * The number of bytes of data that hold the packet.
     */
    public int length;
    public int volume;

    public OutDataAudio() {
    }
}
