package com.weldenor.media.info;

/**
 * Video stream status: adds the frame rate and the resolution.
 */
public class StreamInfoVideo extends StreamInfo {
    public int fps;
    public int width;
    public int height;

    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * Sets both sides in one call; like the base fields, they are JSON keys.
     */
    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
