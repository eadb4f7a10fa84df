package com.talrarex.sdk.Source;

/**
 * Details of one input source, as SourceHelper reads them from the middleware.
 */
public interface SourceInformation {
    String getName();

    String getResolution();

    String getRefreshRate();

    boolean hasAudio();

    /**
     * Colour depth is a float, while resolution and refresh rate are Strings.
     */
    float getColorDepth();
}
