package com.weldenor.browser.mode;

/**
 * Background colour of the video area, each channel 0 to 255.
 */
public class SetFillColorParam {
    /**
     * Nothing here clamps r, g or b to the range 0 to 255.
     */
    public int r;
    public int g;
    public int b;

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }
}
