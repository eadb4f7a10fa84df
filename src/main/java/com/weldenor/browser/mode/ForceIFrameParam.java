package com.weldenor.browser.mode;

/**
 * The stream whose next frame must be an I-frame.
 */
public class ForceIFrameParam {
    /**
     * mid is a long and stays 0 when unset.
     */
    public long mid;

    public long getMid() {
        return mid;
    }
}
