/*
 * Carries a stream mid with an int type and an int bitrate, each stored as given.
 */
package com.weldenor.browser.mode;

public class UpVideoParam {

    public long mid;
    public int type;
    public int bitrate;

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getType() {
        return type;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists mid, bitrate and type in that order. For example, mid 5, bitrate 2000 and type 1
        // print as UpVideoParam{mid=5, bitrate=2000, type=1}.
        return "UpVideoParam{" +
                "mid=" + mid +
                ", bitrate=" + bitrate +
                ", type=" + type +
                '}';
    }
}
