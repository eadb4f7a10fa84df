/*
 * Pairs a long mid with a Rect, set either at construction or through the setters.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

public class PlayVideoParam {

    /**
     * The no-argument form leaves mid at 0 and rect null.
     */
    public PlayVideoParam() {
    }

    public long mid;
    public Rect rect;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public PlayVideoParam(long mid, Rect rect) {
        this.mid = mid;
        this.rect = rect;
    }
}
