/*
 * Holds a capture width and height, read back through getW and getH.
 */
package com.weldenor.browser.mode;

/**
 * Capture size in pixels.
 */
public class VideoCaptureParam {
    public int w;
    public int h;

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
