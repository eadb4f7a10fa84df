/*
 * Has the same shape as PlayAudioParam: a stream mid and an int bEnable, stored as given with
 * plain accessors.
 */
package com.weldenor.browser.mode;

public class UpAudioParam {
    public long mid;
    public int bEnable;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public int getbEnable() {
        return bEnable;
    }

    public void setbEnable(int bEnable) {
        this.bEnable = bEnable;
    }
}
