/*
 * Carries one Rect, which can be read and written directly or through its accessor pair.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

public class DestroyRectParam {
    public Rect rect;

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
