package com.weldenor.media.info;

/**
 * Status of one stream as reported to the page (serialised to JSON, so the field names are its
 * keys): mid, direction "up" or "down", bitrate in kbit/s and the codec name.
 */
public class StreamInfo {
    /**
     * The public fields are what the JSON serialiser reads, so renaming one changes the key the
     * page sees.
     */
    public long mid;
    public String direction;
    public int bitrate;
    public String format;

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
