package com.weldenor.ffmpeg;

/**
 * Stand-in for the device's FFmpeg JNI library: hands out the software video encoder and decoder
 * (see VideoEncoder for the stand-in's own frame format, which only its VideoDecoder reads).
 */
public class FFmpegJni {
    public static VideoDecoder getVideoDecoder() {
        return new VideoDecoder();
    }

    public static VideoEncoder getVideoEncoder() {
        return new VideoEncoder();
    }
}
