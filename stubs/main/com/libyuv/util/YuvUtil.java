package com.libyuv.util;

import java.nio.ByteBuffer;

/**
 * Stand-in for the app's JNI wrapper around libyuv: the conversions and scalings the encoders
 * call, done in Java. Layouts: NV21 = Y + interleaved VU, NV12 = Y + interleaved UV, I420 = Y + U +
 * V, YV12 = Y + V + U (chroma at half width and height). Scaling is nearest-neighbour; the mode
 * argument (libyuv's filter) is not used.
 */
public class YuvUtil {

    public static void nv21ToI420(byte[] src, int width, int height, byte[] dst) {
        int ySize = width * height;
        int cSize = ySize / 4;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            dst[ySize + i] = src[ySize + 2 * i + 1];
            dst[ySize + cSize + i] = src[ySize + 2 * i];
        }
    }

    public static void nv21ToI420Buffer(byte[] src, int width, int height, ByteBuffer dst) {
        byte[] i420 = new byte[width * height * 3 / 2];
        nv21ToI420(src, width, height, i420);
        dst.put(i420);
    }

    public static void nv21ToNV12Buffer(byte[] src, ByteBuffer dst, int width, int height) {
        int ySize = width * height;
        dst.put(src, 0, ySize);
        for (int i = ySize; i + 1 < ySize * 3 / 2; i += 2) {
            dst.put(src[i + 1]);
            dst.put(src[i]);
        }
    }

    public static void yuvI420ToNV12Buffer(byte[] src, ByteBuffer dst, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        dst.put(src, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            dst.put(src[ySize + i]);
            dst.put(src[ySize + cSize + i]);
        }
    }

    public static void scaleI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode) {
        scalePlanar(src, width, height, dst, dstWidth, dstHeight);
    }

    public static void scaleI420Buffer(byte[] src, int width, int height, ByteBuffer dst, int dstWidth, int dstHeight, int mode) {
        byte[] out = new byte[dstWidth * dstHeight * 3 / 2];
        scalePlanar(src, width, height, out, dstWidth, dstHeight);
        dst.put(out);
    }

    /**
     * YV12 and I420 differ only in the order of the chroma planes, so both scale alike.
     */
    public static void scaleYV12(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode) {
        scalePlanar(src, width, height, dst, dstWidth, dstHeight);
    }

    private static void scalePlanar(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight) {
        int srcOff = scalePlane(src, 0, width, height, dst, 0, dstWidth, dstHeight);
        int dstOff = dstWidth * dstHeight;
        int cSrc = (width / 2) * (height / 2);
        int cDst = (dstWidth / 2) * (dstHeight / 2);
        scalePlane(src, srcOff, width / 2, height / 2, dst, dstOff, dstWidth / 2, dstHeight / 2);
        scalePlane(src, srcOff + cSrc, width / 2, height / 2, dst, dstOff + cDst, dstWidth / 2, dstHeight / 2);
    }

    private static int scalePlane(byte[] src, int srcOff, int w, int h, byte[] dst, int dstOff, int dw, int dh) {
        for (int y = 0; y < dh; y++) {
            int sy = y * h / dh;
            for (int x = 0; x < dw; x++) {
                dst[dstOff + y * dw + x] = src[srcOff + sy * w + x * w / dw];
            }
        }
        return srcOff + w * h;
    }
}
