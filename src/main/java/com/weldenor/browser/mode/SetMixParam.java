/*
 * Carries an array of mix source names and an enable flag.
 */
package com.weldenor.browser.mode;

public class SetMixParam {
    /**
     * The array is held by reference, so later changes the caller makes to it show through.
     */
    public String[] mixSrc;

    public boolean enable;

    public String[] getMixSrc() {
        return mixSrc;
    }

    public void setMixSrc(String[] mixSrc) {
        this.mixSrc = mixSrc;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
