/*
 * Describes one audio stream by mid, format, bitrate and samprate, all as public fields with no
 * accessors.
 */
package com.weldenor.browser.mode;

public class StreamStatusAudio {

    public int bitrate;
    public long mid;
    public String format;
    public int samprate;
}
