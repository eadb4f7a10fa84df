package com.weldenor.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg software decoder: reads the frames of the stand-in VideoEncoder (the DH
 * payload), scales the picture back up and hands the Y, U and V planes to the listener.
 */
public class VideoDecoder {
    public interface VideoDecoderListener {
        void onDataCallback(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v);
    }

    public VideoDecoderListener listener;
    public boolean initialised;

    public void init() {
        initialised = true;
    }

    public void setListener(VideoDecoderListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when a picture was decoded, -1 for data that is not a frame of the stand-in encoder.
     */
    public int decode(ByteBuffer buffer, int offset, int length) {
        if (!initialised || length < 9 || buffer.get(offset + 3) != 1) {
            return -1;
        }
        int width = (buffer.get(offset + 5) & 0xFF) << 8 | (buffer.get(offset + 6) & 0xFF);
        int height = (buffer.get(offset + 7) & 0xFF) << 8 | (buffer.get(offset + 8) & 0xFF);
        int sw = width / VideoEncoder.SCALE, sh = height / VideoEncoder.SCALE;
        if (length < 9 + sw * sh * 3 / 2) {
            return -1;
        }
        ByteBuffer[] planes = new ByteBuffer[3];
        int src = offset + 9;
        for (int plane = 0; plane < 3; plane++) {
            int w = plane == 0 ? width : width / 2, h = plane == 0 ? height : height / 2;
            int pw = plane == 0 ? sw : sw / 2, ph = plane == 0 ? sh : sh / 2;
            planes[plane] = ByteBuffer.allocate(w * h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    planes[plane].put(buffer.get(src + Math.min(y / VideoEncoder.SCALE, ph - 1) * pw
                            + Math.min(x / VideoEncoder.SCALE, pw - 1)));
                }
            }
            planes[plane].flip();
            src += pw * ph;
        }
        if (listener != null) {
            listener.onDataCallback(width, height, planes[0], planes[1], planes[2]);
        }
        return 0;
    }

    public void release() {
        initialised = false;
    }
}
