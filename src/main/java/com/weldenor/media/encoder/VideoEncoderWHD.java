package com.weldenor.media.encoder;

import android.media.MediaCodecInfo;

import com.libyuv.util.YuvUtil;

import java.nio.ByteBuffer;

/**
 * Hardware H.264 encoder for the YV12 frames of VideoCaptureWHD: the frame is scaled as YV12 and
 * its chroma planes are laid out for the codec's colour format (NV12 for 21, I420 otherwise).
 */
public class VideoEncoderWHD extends VideoEncoderAndroid {

    public VideoEncoderWHD(int width, int height, int bitrate, int fps) {
        super(width, height, bitrate, fps);
    }

    @Override
    public void swapSizeOfYUV420(byte[] inData, int inWidth, int inHeight, int outWidth, int outHeight, ByteBuffer outData) {
        byte[] yv12 = inData;
        if (outWidth != inWidth || outHeight != inHeight) {
            if (mNewByte == null) {
                // Allocated on the first scale, at w*h*3/2 bytes: 1280x720 needs 1,382,400 bytes.
                mNewByte = new byte[outWidth * outHeight * 3 / 2];
            }
            YuvUtil.scaleYV12(inData, inWidth, inHeight, mNewByte, outWidth, outHeight, 0);
            yv12 = mNewByte;
        }
        int ySize = outWidth * outHeight;
        // Each chroma plane is a quarter of luma: 1280x720 gives 921,600 Y bytes and 230,400 bytes
        // per plane.
        int cSize = ySize / 4;
        // YV12 holds the V plane before the U plane.
        outData.put(yv12, 0, ySize);
        if (m_colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            // NV12 interleaves U then V, so each pair takes U from the second plane.
            for (int i = 0; i < cSize; i++) {
                outData.put(yv12[ySize + cSize + i]);
                outData.put(yv12[ySize + i]);
            }
        } else {
            // I420 wants U before V, so the two planes are swapped.
            outData.put(yv12, ySize + cSize, cSize);
            outData.put(yv12, ySize, cSize);
        }
    }
}
