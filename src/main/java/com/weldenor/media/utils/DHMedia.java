/*
 * Declares static native entry points served by the dhmedia_jni library, plus an enum of video
 * encode types with integer codes. createDHFramePackager returns a long handle, which callers pass
 * to makeDHFrame and finally to destroyDHFramePackager. The other natives take only arrays or
 * buffers and no handle.
 */
package com.weldenor.media.utils;

import java.nio.ByteBuffer;

public class DHMedia {
    static {
        // Runs once, when the class first initializes. If the library cannot be loaded, class
        // initialization fails and no native method here can be called.
        System.loadLibrary("dhmedia_jni");
    }

    public static native long createDHFramePackager(int videoType, int frameRate, int width, int height);

    public static native void destroyDHFramePackager(long packagerInstance);

    public static native int getLengthByDHData(byte[] dhData, int frameLen);

    public static native int makeDHFrame(long packagerInstance, byte[] videoData, int offset,
                                         int length, long timestamp, byte[] dhBuffer);

    public static native int putDataToByteBuffer(ByteBuffer src, ByteBuffer dst, int offset, int length);

    public static native int removeDHFrame(byte[] dhFrame, int dahuaBufferLength, byte[] rawVideoData);

    /**
     * Each constant carries its integer code in value. The codes run from 1 to 12 with no gaps,
     * for example H264 is 2 and H265 is 12.
     */
    public enum DAHUA_VIDEO_ENCODE_TYPE {
        MPEG4(1), H264(2), MPEG4_LB(3),
        H264_GBE(4), JPEG(5), JPEG2000(6),
        AVS(7), H264_DH(8), MPEG2(9),
        VNC(10), SVAC(11),
        H265(12);

        public int value;

        DAHUA_VIDEO_ENCODE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
