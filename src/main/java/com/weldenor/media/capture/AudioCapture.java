/*
 * Base audio capture node that only stores the encoder bitrate and encoder type for subclasses to
 * apply. Its format string is empty and its mic level is 0 until a subclass overrides them.
 */
package com.weldenor.media.capture;

import com.weldenor.media.base.impl.ModuleAANode;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCapture extends ModuleAANode {

    public int mBitRate;
    public WebRtcVoe.AudioEncTypes mEncTypes;

    /**
     * This constructor fixes the encoder type to TYPE_OPUS_8K; the two-argument constructor lets
     * the caller choose it.
     */
    public AudioCapture(int mBitRate) {
        this.mBitRate = mBitRate;
        mEncTypes = WebRtcVoe.AudioEncTypes.TYPE_OPUS_8K;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public WebRtcVoe.AudioEncTypes getEncTypes() {
        return mEncTypes;
    }

    public void setBitRate(int mBitRate) {
        this.mBitRate = mBitRate;
    }

    public void setEncTypes(WebRtcVoe.AudioEncTypes mEncTypes) {
        this.mEncTypes = mEncTypes;
    }

    public AudioCapture(int mBitRate, WebRtcVoe.AudioEncTypes mEncTypes) {
        this.mBitRate = mBitRate;
        this.mEncTypes = mEncTypes;
    }

    public String getFormatStr() {
        return "";
    }

    public int getMicIntensity() {
        return 0;
    }

}
