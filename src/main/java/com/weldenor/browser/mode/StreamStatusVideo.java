/*
 * Describes one video stream by mid, format, fps and bitrate, all as public fields.
 */
package com.weldenor.browser.mode;

public class StreamStatusVideo {

    public long mid;
    public String format;
    public int fps;
    public int bitrate;
}
