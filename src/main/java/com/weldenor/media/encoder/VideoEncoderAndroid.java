/*
 * Encodes NV21 frames with an Android MediaCodec encoder, treats the output as H.264 and wraps
 * each encoded frame with the DHMedia frame packager before passing it downstream. onCreateEncoder
 * builds the packager and then the codec; onEncode converts or scales the frame into a codec input
 * buffer, drains at most one output buffer and packages it; onReleaseEncoder tears both down. SPS
 * and PPS from the codec stay at the head of a shared buffer so each key frame goes out with them
 * in front. mLock serializes creating, releasing and reconfiguring the codec, while the encode
 * path runs without it.
 */
package com.weldenor.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;
import com.libyuv.util.YuvUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VideoEncoderAndroid extends VideoEncoderBase {
    public final String TAG = this.getClass().getSimpleName();

    public MediaCodec mediaCodec = null;
    public int m_frame_count;
    public int h264InfoLength = 0;// h264编码后SPS、PPS头信息的长度，I帧前面会填充此数据
    public int h264offset = 0;
    /**
     * Handle from createDHFramePackager, used by makeDHFrame and freed in onReleaseEncoder, so it
     * must exist before the first onEncode.
     */
    public long pDHFramePointer;
    /**
     * One output object reused for every frame: makeDHFrame writes into its data array and
     * putOutData receives the same instance each time.
     */
    public OutDataVideo outData = new OutDataVideo(new byte[500000]);
    /**
     * Staging buffer for codec output: bytes [0, h264InfoLength) hold the last SPS/PPS and each
     * frame is copied right after them.
     */
    public byte[] h264 = new byte[500000];
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public ReentrantLock mLock = new ReentrantLock();

    public int m_colorFormat;
    /**
     * Scratch buffers for scaling: mNewByte holds the input converted to I420, mNewByte2 the
     * scaled I420 used only on the semi-planar path.
     */
    public byte[] mNewByte, mNewByte2;

    public VideoEncoderAndroid(int width, int height, int bitrate, int fps) {
        super(width, height, bitrate, fps);
    }

    /**
     * 创建硬编码器
     */
    private void createEncoder() {
        MLog.d(TAG, "createEncoder");
        mLock.lock();
        try {
            mediaCodec = MediaCodec.createEncoderByType(m_encoder_format);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(m_encoder_format, m_encoder_width,
                    m_encoder_height);
            m_colorFormat = getPreferColorFormat();
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_colorFormat);// 编码前的YUV格式
            // The configured bitrate is in thousands of bits per second, e.g. 2000 becomes
            // 2,000,000 bps.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1000 * m_encoder_bitrate);// 码率
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, m_encoder_frameRate);// 帧率
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 60);// I帧的间隔，单位是s
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }
            
            // Hook for subclasses to adjust the format after the defaults are set and before
            // configure applies them.
            onConfigMediaFormat(mediaFormat);
            
            MLog.d(TAG, "mediaFormat=" + mediaFormat + ";Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

        MLog.d(TAG, "createEncoder end");
    }

    /**
     * 硬编码YUV为h264
     * 
     * @param out
     * @return -1：错误，0：无输出或SPS、PPS，>0：输出数据长度
     */
    private int encode(OutDataVideo out) {
        int r = 0;
        try {
            // A timeout of 0 makes both dequeues non-blocking: if no input buffer is free this
            // frame is dropped, and the output side is still polled.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers(); // 用户的待编码输入队列
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();

                swapSizeOfYUV420(out.data, out.raw_w, out.raw_h, m_encoder_width, m_encoder_height, inputBuffer);

                inputBuffer.position(0);
                // YUV 4:2:0 takes 1.5 bytes per pixel, e.g. 640x480 gives 460,800 bytes.
                int length = (int) (m_encoder_height * m_encoder_width * 1.5);// YUV数据大小
                inputBuffer.limit(length);
                // Presentation time in microseconds from the frame index; the long literal keeps
                // the product from overflowing int after about 2,147 frames. At 15 fps frame 30
                // gets 2,000,000.
                long pts = m_frame_count * 1000000L / m_encoder_frameRate;
                m_frame_count++;

                mediaCodec.queueInputBuffer(inputBufferIndex, 0, length, pts, 0);
            } else {
                MLog.e(TAG, "dequeueInputBuffer " + inputBufferIndex);
            }

            // At most one output buffer is drained per call, so output can trail input; a negative
            // index is a status code and is only logged.
            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (outputBufferIndex >= 0) {
                ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                // H264输出缓冲区验证
                if (!(outputBuffer.get(0) == 0x00 && outputBuffer.get(1) == 0x00 && outputBuffer.get(2) == 0x00 && outputBuffer.get(3) == 0x01)) {
                    MLog.d(TAG, "wrong h264 stream");
                    r = -1;
                } else {
                    if ((outputBuffer.get(4) & 0x1F) == 7 || (outputBuffer.get(4) & 0x1F) == 8) {// 收到的第1帧是SPS、PPS信息，立即保存起来给后面的帧加在前面一起发送
                        outputBuffer.get(h264, 0, bufferInfo.size);
                        h264InfoLength = bufferInfo.size;
                        h264offset = 0;
                    } else if ((outputBuffer.get(4) & 0x1F) == 5) {// I帧
                        outputBuffer.get(h264, h264InfoLength, bufferInfo.size);
                        // Key frame packaged with the header in front: with a 30-byte header and a
                        // 5,000-byte IDR, the frame sits at h264[30..5030), r is 5,030 and
                        // h264offset is 0.
                        r = bufferInfo.size + h264InfoLength;
                        h264offset = 0;
                    } else {// B、P帧
                        outputBuffer.get(h264, h264InfoLength, bufferInfo.size);
                        r = bufferInfo.size;
                        // Non-key frames skip the header: with the same 30-byte header, packaging
                        // starts at offset 30 and covers only bufferInfo.size bytes.
                        h264offset = h264InfoLength;
                    }
                }

                // Every dequeued output buffer is handed back, including one rejected by the
                // start-code check, so the codec keeps buffers to fill.
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            } else {
                MLog.d(TAG, "wrong h264 stream outputBufferIndex" + outputBufferIndex);
            }

        } catch (Exception e) {
            MLog.e(TAG, "error, drop buffer");
            e.printStackTrace();
        }

        return r;
    }

    /**
     * 回收硬编码器
     */
    private void releaseEncoder() {
        MLog.d(TAG, "releaseEncoder");
        if (mediaCodec != null) {
            mLock.lock();
            try {
                // Checked again under the lock so two concurrent releases cannot stop the same
                // codec twice.
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }

        MLog.d(TAG, "releaseEncoder end");
    }

    public void changeBitrate(int bitrate) {
        mLock.lock();
        try {
            if (mediaCodec != null) {
                Bundle bundle = new Bundle();
                // Changes the rate on the running codec without a restart; the value is scaled by
                // 1000 as in createEncoder.
                bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, 1000 * bitrate);
                mediaCodec.setParameters(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 视频格式变化
     */
    @Override
    public void changeFormat(int width, int height, int bitrate, int fps) {
        // Three cases: nothing changed; only the bitrate changed, applied live, e.g. 1280x720
        // going from 2000 to 1500 at the same fps; anything else, such as 25 to 15 fps, stops and
        // restarts the encoder.
        if (m_encoder_width == width && m_encoder_height == height && m_encoder_bitrate == bitrate && m_encoder_frameRate == fps) {
            MLog.d(TAG, "changeFormat but nothing");
        } else if (m_encoder_width == width && m_encoder_height == height && m_encoder_bitrate != bitrate
                && m_encoder_frameRate == fps) {
            MLog.d(TAG, "changeFormat changeBitrate:" + m_encoder_bitrate + "->" + bitrate);
            super.changeFormat(width, height, bitrate, fps);
            changeBitrate(bitrate);
        } else {
            MLog.d(TAG, "===changeFormat===");
            stop();
            super.changeFormat(width, height, bitrate, fps);
            start();
        }
    }

    @Override
    public void forceIFrame() {
        MLog.d(TAG, "forceIFrame");
        mLock.lock();
        try {
            if (mediaCodec != null) {
                Bundle bundle = new Bundle();
                // Asks the running codec for a sync frame soon instead of waiting for the
                // 60-second interval; does nothing while no codec exists.
                bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mediaCodec.setParameters(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public int getColorFormat() {
        int[] colorFormatArray;
        int colorFormat = 0;
        MediaCodecInfo codecInfo = null;

        int numCodecs = MediaCodecList.getCodecCount();
        int i;
        // Stops at the first encoder whose name matches; otherwise the loop runs out and i equals
        // numCodecs.
        for (i = 0; i < numCodecs; i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                MLog.d(TAG, "codec name: " + codecInfo.getName());
                if (codecInfo.getName().contains("264") || codecInfo.getName().contains("AVC")
                        || codecInfo.getName().contains("avc")
                        || codecInfo.getName().contains("OMX.hisi.video.encoder")) {
                    break;
                }
            }
        }
        if (i == numCodecs) {
            MLog.e(TAG, "codec name find error");
        }

        // 未找到匹配的编码器时使用最后一个遍历到的编码器
        if (codecInfo != null) {
            MLog.d(TAG, "get codec name: " + codecInfo.getName());
            try {
                MediaCodecInfo.CodecCapabilities capabilities = codecInfo
                        .getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                colorFormatArray = capabilities.colorFormats;
                List<Integer> colorList = new ArrayList<Integer>();
                for (int f : colorFormatArray) {
                    colorList.add(f);
                }
                MLog.d(TAG, "codec " + colorList + " Build.DEVICE=" + Build.DEVICE);
                // Planar is preferred unless the device matches this name, where semi-planar is
                // preferred; each branch falls back to the other.
                if ("HWGRA".equals(Build.DEVICE)) {// 该设备做特殊处理
                    if (colorList.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    } else {
                        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                    }
                } else {
                    if (colorList.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
                        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                    } else {
                        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
            MLog.d(TAG, "m_colorFormat = " + colorFormat);
        }
        // Returns 0 when there are no codecs at all, since codecInfo then stays null.
        return colorFormat;
    }

    public int getPreferColorFormat() {
        return getColorFormat();
    }

    @Override
    public void onCreateEncoder() {
        // 初始化帧打包器
        pDHFramePointer = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(),
                m_encoder_frameRate, m_encoder_width, m_encoder_height);
        // The packager is created first, from the same size and frame rate the codec is configured
        // with.
        createEncoder();
    }

    /**
     * 编码并将h264打包后输出
     */
    @Override
    public void onEncode(OutDataVideo out) {
        int length = encode(out);
        if (length > 0) {
            // 打包h264数据
            outData.size = DHMedia.makeDHFrame(pDHFramePointer, h264, h264offset, length,
                    bufferInfo.presentationTimeUs, outData.data);
            putOutData(outData);
        }
    }

    @Override
    public void onReleaseEncoder() {
        releaseEncoder();

        // 释放帧打包器
        DHMedia.destroyDHFramePackager(pDHFramePointer);
        // Dropped so the next encoder allocates scaling buffers for its own sizes.
        mNewByte = null;
        mNewByte2 = null;
    }

    public void swapSizeOfYUV420(byte[] inData, int inWidth, int inHeight, int outWidth, int outHeight, ByteBuffer outData) {
        // Input is taken as NV21; the codec's color format selects NV12 or I420 output, and
        // scaling goes through I420 only when sizes differ.
        if (m_colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            if (outWidth != inWidth || outHeight != inHeight) {
                if (mNewByte == null || mNewByte.length < inWidth * inHeight * 3 / 2) {
                    // Sized to the largest input seen so far.
                    mNewByte = new byte[inWidth * inHeight * 3 / 2];
                }
                YuvUtil.nv21ToI420(inData, inWidth, inHeight, mNewByte);
                // Allocated once for the output size and kept until onReleaseEncoder clears it.
                if (mNewByte2 == null) {
                    mNewByte2 = new byte[outWidth * outHeight * 3 / 2];
                }
                YuvUtil.scaleI420(mNewByte, inWidth, inHeight, mNewByte2, outWidth, outHeight, 0);
                YuvUtil.yuvI420ToNV12Buffer(mNewByte2, outData, outWidth, outHeight);
            } else {
                YuvUtil.nv21ToNV12Buffer(inData, outData, outWidth, outHeight);
            }
        } else {// COLOR_FormatYUV420Planar
            if (outWidth != inWidth || outHeight != inHeight) {
                if (mNewByte == null || mNewByte.length < inWidth * inHeight * 3 / 2) {
                    mNewByte = new byte[inWidth * inHeight * 3 / 2];
                }
                YuvUtil.nv21ToI420(inData, inWidth, inHeight, mNewByte);
                // For planar output the scaled I420 goes straight into the codec buffer, so no
                // second scratch array is needed.
                YuvUtil.scaleI420Buffer(mNewByte, inWidth, inHeight, outData, outWidth, outHeight, 0);
            } else {
                YuvUtil.nv21ToI420Buffer(inData, outWidth, outHeight, outData);
            }
        }
    }
    
    public void onConfigMediaFormat(MediaFormat mediaFormat) {}
}
