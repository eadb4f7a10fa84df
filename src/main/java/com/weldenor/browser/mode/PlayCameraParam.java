package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

/**
 * The window a local camera preview is drawn in.
 */
public class PlayCameraParam {
    public Rect rect;

    /**
     * This constructor leaves rect null until it is set.
     */
    public PlayCameraParam() {
    }

    public PlayCameraParam(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
