/*
 * Holds one source's name, resolution, refresh rate, audio flag and colour depth, set through the
 * constructor by SourceHelper. The getters return the fields as stored. The fields are public and
 * mutable, and with no equals or hashCode, instances compare by identity as map keys.
 */
package com.talrarex.sdk.Source;

public class SourceInformationObj implements SourceInformation {
    public String sourceName;
    public String resolution;
    /**
     * Resolution and refresh rate stay strings exactly as the middleware entity supplied them,
     * with no parsing.
     */
    public String refreshRate;
    public boolean hasAudio;
    public float colorDepth;

    public SourceInformationObj(String sourceName, String resolution, String refreshRate, boolean hasAudio, float colorDepth) {
        this.sourceName = sourceName;
        this.resolution = resolution;
        this.refreshRate = refreshRate;
        this.hasAudio = hasAudio;
        this.colorDepth = colorDepth;
    }

    @Override
    public String getName() {
        return sourceName;
    }

    @Override
    public String getResolution() {
        return resolution;
    }

    @Override
    public String getRefreshRate() {
        return refreshRate;
    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public float getColorDepth() {
        return colorDepth;
    }
}
