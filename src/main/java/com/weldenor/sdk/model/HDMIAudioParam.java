/*
 * Pairs an audio sample rate with a sample depth. The only constructor requires both values;
 * setters or the public fields can change them afterwards.
 */
package com.weldenor.sdk.model;

public class HDMIAudioParam {
    public int sampleRate;
    public int sampleDepth;

    public HDMIAudioParam(int sampleRate, int sampleDepth) {
        this.sampleRate = sampleRate;
        this.sampleDepth = sampleDepth;
    }

    public int getSampleDepth() {
        return sampleDepth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
