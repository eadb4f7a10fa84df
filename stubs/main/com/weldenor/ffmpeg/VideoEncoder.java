package com.weldenor.ffmpeg;

import com.weldenor.media.utils.DHMedia;

/**
 * Stand-in for the FFmpeg software encoder: it does not make H.264 but a plain intra format that
 * VideoDecoder reads back. Each frame is one NAL-like unit (start code, 0x65 for an I-frame or 0x41,
 * width and height as 16-bit big-endian, then the I420 picture scaled down by SCALE in each
 * direction), packed as a DH frame like the library's own output.
 */
public class VideoEncoder {
    public static final int SCALE = 4;
    public int width, height, bitrate, fps;
    public long packager;
    public boolean needIFrame = true;
    public long frameCount;

    public int init(int width, int height, int bitrate, int fps) {
        if (width <= 0 || height <= 0 || fps <= 0) {
            return -1;
        }
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
        packager = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), fps, width, height);
        return 0;
    }

    /**
     * Encodes an I420 picture into out; returns the DH frame's length, or -1 when not initialised.
     */
    public int encode(byte[] i420, byte[] out) {
        if (packager == 0) {
            return -1;
        }
        int sw = width / SCALE, sh = height / SCALE;
        byte[] unit = new byte[9 + sw * sh * 3 / 2];
        unit[3] = 1;
        unit[4] = (byte) (needIFrame ? 0x65 : 0x41);
        unit[5] = (byte) (width >> 8);
        unit[6] = (byte) width;
        unit[7] = (byte) (height >> 8);
        unit[8] = (byte) height;
        int dst = 9;
        for (int plane = 0, src = 0; plane < 3; plane++) {
            int w = plane == 0 ? width : width / 2, h = plane == 0 ? height : height / 2;
            int pw = plane == 0 ? sw : sw / 2, ph = plane == 0 ? sh : sh / 2;
            for (int y = 0; y < ph; y++) {
                for (int x = 0; x < pw; x++) {
                    unit[dst++] = i420[src + y * SCALE * w + x * SCALE];
                }
            }
            src += w * h;
        }
        needIFrame = false;
        long timestamp = frameCount++ * 1000 / fps;
        return DHMedia.makeDHFrame(packager, unit, 0, unit.length, timestamp, out);
    }

    /**
     * Same for a YV12 picture, whose V plane comes before the U plane.
     */
    public int encode_yu12(byte[] yv12, byte[] out) {
        int ySize = width * height, cSize = ySize / 4;
        byte[] i420 = new byte[ySize * 3 / 2];
        System.arraycopy(yv12, 0, i420, 0, ySize);
        System.arraycopy(yv12, ySize + cSize, i420, ySize, cSize);
        System.arraycopy(yv12, ySize, i420, ySize + cSize, cSize);
        return encode(i420, out);
    }

    public void changeBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void requestIFrame() {
        needIFrame = true;
    }

    public void release() {
        if (packager != 0) {
            DHMedia.destroyDHFramePackager(packager);
            packager = 0;
        }
    }
}
