/*
 * Wraps one raw video frame as a byte array with offset, size, dimensions, a timestamp and an
 * owning capture ID, plus an atomic counter. In VideoCaptureAndroid, the counter is set to the
 * number of outputs a frame is sent to and counted down as each output releases it. The release
 * that brings it to zero returns the array to the camera. captureID lets the producer recognise
 * wrappers it created.
 */
package com.weldenor.media.base.impl;

import java.util.concurrent.atomic.AtomicInteger;

public class OutDataVideo {

    /**
     * Holds the outstanding-consumer count rather than an index. setFlag(n) arms it and each
     * decFlag returns the new value. With n = 3, the third decFlag returns 0, and only that caller
     * sees the frame as fully released.
     */
    public AtomicInteger index = new AtomicInteger(0);
    public int offset;
    public int size;
    public byte[] data;
    public long time;
    public int raw_w;
    public int raw_h;

    public int captureID;

    public OutDataVideo() {

    }

    public int decFlag() {
        return index.decrementAndGet();
    }

    public int getCaptureID() {
        return captureID;
    }

    public byte[] getData() {
        return data;
    }

    public int getFlag() {
        return index.get();
    }

    public int getOffset() {
        return offset;
    }

    public int getRaw_h() {
        return raw_h;
    }

    public int getRaw_w() {
        return raw_w;
    }

    public int getSize() {
        return size;
    }

    public void setCaptureID(int captureID) {
        this.captureID = captureID;
    }

    public void setData(byte[] data) {
        this.data = data;

    }

    public void setFlag(int flag) {
        this.index.set(flag);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRaw_h(int raw_h) {
        this.raw_h = raw_h;
    }

    public void setRaw_w(int raw_w) {
        this.raw_w = raw_w;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Leaves out data, time, captureID and the counter, so log lines stay short however large the
     * frame is.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("OutDataVideo{");
        sb.append("offset=").append(this.offset);
        sb.append(", size=").append(this.size);
        sb.append(", raw_w=").append(this.raw_w);
        sb.append(", raw_h=").append(this.raw_h);
        sb.append('}');
        return sb.toString();
    }

    public OutDataVideo(int width, int height) {
        this.raw_w = width;
        this.raw_h = height;
    }

    public OutDataVideo(byte[] data) {
        this.data = data;
    }

    /**
     * Stores the caller's array reference as-is, with no copy and no bounds check on offset or
     * size.
     */
    public OutDataVideo(byte[] data, int offset, int size) {
        this.data = data;
        this.offset = offset;
        this.size = size;
    }

}
