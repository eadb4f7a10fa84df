/*
 * Holds the settings shared by video encoders: output size, bitrate, frame rate and codec MIME
 * type, with H.264 as the default. Subclasses read these fields when they build a codec, supply
 * forceIFrame, and extend changeFormat to react to new values.
 */
package com.weldenor.media.encoder;

import com.weldenor.media.base.ModuleNode;

public abstract class VideoEncoder<T, E> extends ModuleNode<T, E> {
    public static final String H_265 = "video/hevc";
    public static final String H_264 = "video/avc";

    public boolean b_use_I_frame = false;
    public int m_encoder_width;
    public int m_encoder_height;
    public int m_encoder_bitrate;
    public int m_encoder_frameRate;
    /**
     * Only the five-argument constructor changes this; changeFormat leaves the format as it is.
     */
    public String m_encoder_format = H_264;

    public VideoEncoder(int width, int height, int bitrate, int fps) {
        this.m_encoder_width = width;
        this.m_encoder_height = height;
        this.m_encoder_bitrate = bitrate;
        this.m_encoder_frameRate = fps;
    }

    public VideoEncoder(int width, int height, int bitrate, int fps, String format) {
        this.m_encoder_width = width;
        this.m_encoder_height = height;
        this.m_encoder_bitrate = bitrate;
        this.m_encoder_frameRate = fps;
        this.m_encoder_format = format;
    }

    /**
     * 视频格式变化
     */
    public void changeFormat(int width, int height, int bitrate, int fps) {
        this.m_encoder_width = width;
        this.m_encoder_height = height;
        this.m_encoder_bitrate = bitrate;
        this.m_encoder_frameRate = fps;
    }

    public int getBitrate() {
        return m_encoder_bitrate;
    }

    public int getEncoderHeight() {
        return m_encoder_height;
    }

    public int getEncoderWidth() {
        return m_encoder_width;
    }

    public String getFormat() {
        return m_encoder_format;
    }

    public int getFps() {
        return m_encoder_frameRate;
    }

    /**
     * Updates only the stored value; no running codec is touched here.
     */
    public void setBitrate(int bitrate) {
        this.m_encoder_bitrate = bitrate;
    }

    /**
     * 编码器可以强制出I帧
     */
    public abstract void forceIFrame();

    /**
     * 设置是否使用I帧
     */
    public void setUseIFrame(boolean b) {
        b_use_I_frame = b;
    }
}
