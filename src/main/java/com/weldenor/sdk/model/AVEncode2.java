package com.weldenor.sdk.model;

/**
 * Encoder settings of one channel, sent through configManager.setConfig2.
 */
public class AVEncode2 {
    public String name;
    public int channel;
    public AVEncode.Video Video;
}
