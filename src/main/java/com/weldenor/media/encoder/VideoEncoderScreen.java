/*
 * onDestroy must follow onCreate. The drain thread loops until isRunning is cleared, and onDestroy
 * joins it before releasing the display and codec, so no drain step touches a released codec.
 * drain, changeFormat and forceIFrame share the object's lock, so codec parameter changes never
 * interleave with a drain step. The two 500000-byte buffers are reused for every frame.
 */
package com.weldenor.media.encoder;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Screen encoder: the projection draws the screen into a virtual display whose surface is the
 * MediaCodec input; a drain thread packs each encoded frame as a DH frame (SPS/PPS in front of
 * each I-frame) and puts it out on channel 0.
 */
public class VideoEncoderScreen extends VideoEncoder<OutDataVideo, OutDataVideo> {
    public final String TAG = getClass().getSimpleName();
    public MediaProjection mProjection;
    public MediaCodec mediaCodec;
    public Surface mSurface;
    public VirtualDisplay mVirtualDisplay;
    public long pDHFramePointer;
    public Thread mThread;
    public volatile boolean isRunning;
    /**
     * Holds the latest SPS/PPS at its start and each frame right after them.
     */
    public byte[] h264 = new byte[500000];
    /**
     * Length of the stored SPS/PPS; it is 0 until the codec's config buffer arrives.
     */
    public int h264InfoLength;
    public OutDataVideo outData = new OutDataVideo(new byte[500000]);
    public MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            MLog.d(TAG, "projection stopped");
        }
    };

    public VideoEncoderScreen(MediaProjection projection, int width, int height, int bitrate, int fps, String format) {
        super(width, height, bitrate, fps, format);
        mProjection = projection;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            pDHFramePointer = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(),
                    m_encoder_frameRate, m_encoder_width, m_encoder_height);
            MediaFormat format = MediaFormat.createVideoFormat(m_encoder_format, m_encoder_width, m_encoder_height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Bitrate is taken in kilobits: 2048 becomes 2048000 bits per second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 1000 * m_encoder_bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, m_encoder_frameRate);
            // Requests an I-frame about every 60 seconds; forceIFrame asks for one sooner.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 60);
            mediaCodec = MediaCodec.createEncoderByType(m_encoder_format);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be created between configure and start, as MediaCodec
            // requires.
            mSurface = mediaCodec.createInputSurface();
            mediaCodec.start();
            // Android 14 wants a callback registered before the capture starts.
            mProjection.registerCallback(mProjectionCallback, new Handler(Looper.getMainLooper()));
            // The virtual display has the encoder's size and renders into the codec's input
            // surface, so every frame it shows is fed to the codec.
            mVirtualDisplay = mProjection.createVirtualDisplay("screen-encoder", m_encoder_width, m_encoder_height, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
        } catch (IOException e) {
            MLog.e(TAG, "create encoder " + e);
            // On failure the thread is never started and isRunning stays false, so nothing is put
            // out.
            return;
        }
        isRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (isRunning) {
                    drain(info);
                }
            }
        }, "screen-encoder");
        mThread.start();
    }

    private synchronized void drain(MediaCodec.BufferInfo info) {
        // Waits up to 10 ms (10000 µs), so the loop rechecks isRunning at least that often.
        int index = mediaCodec.dequeueOutputBuffer(info, 10000);
        // Negative results (no buffer yet, or a format or buffer change) are skipped.
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = mediaCodec.getOutputBuffer(index);
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        int offset = 0;
        int length = 0;
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // SPS/PPS: kept to go out in front of the next I-frame.
            buffer.get(h264, 0, info.size);
            h264InfoLength = info.size;
        } else if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            // Key frame: written after the stored SPS/PPS, so offset is 0 and length covers both.
            // For example, 30 bytes of SPS/PPS and a 9000-byte frame give length 9030.
            buffer.get(h264, h264InfoLength, info.size);
            length = h264InfoLength + info.size;
        } else {
            // Other frames also start after the SPS/PPS, so those bytes survive for the next key
            // frame. Only the frame itself, from offset h264InfoLength, is packed.
            buffer.get(h264, h264InfoLength, info.size);
            offset = h264InfoLength;
            length = info.size;
        }
        // Released before packing, since the bytes were already copied into h264.
        mediaCodec.releaseOutputBuffer(index, false);
        // Config buffers leave length 0, so they are not put out on their own.
        if (length > 0) {
            outData.size = DHMedia.makeDHFrame(pDHFramePointer, h264, offset, length, info.presentationTimeUs, outData.data);
            putOut(outData, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before joining, so the thread ends after its current drain, at most about 10 ms
        // later.
        isRunning = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        mProjection.unregisterCallback(mProjectionCallback);
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        DHMedia.destroyDHFramePackager(pDHFramePointer);
    }

    @Override
    public synchronized void changeFormat(int width, int height, int bitrate, int fps) {
        super.changeFormat(width, height, bitrate, fps);
        if (mediaCodec != null) {
            Bundle bundle = new Bundle();
            // Only the bitrate changes on a running codec, in kilobits as in onCreate; size and
            // frame rate are not applied to the running codec here.
            bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, 1000 * bitrate);
            mediaCodec.setParameters(bundle);
        }
    }

    @Override
    public synchronized void forceIFrame() {
        if (mediaCodec != null) {
            Bundle bundle = new Bundle();
            // Asks the running codec for a sync frame as soon as possible; that key frame then
            // carries the stored SPS/PPS.
            bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            mediaCodec.setParameters(bundle);
        }
    }
}
