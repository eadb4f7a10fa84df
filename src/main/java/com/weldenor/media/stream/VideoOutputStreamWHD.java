/*
 * Output stream built on a WHD capture source, supporting up to three channels. For each stream it
 * creates, it picks an encoder by the level's target value, links capture and encoder to each
 * other and the encoder to a network sender, then adds the stream to the shared list. init must
 * have set mCapture before createOutputStreamAndroid runs.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.capture.VideoCaptureWHD;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.encoder.VideoEncoderFFmpegWHD;
import com.weldenor.media.encoder.VideoEncoderWHD;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamWHD extends VideoOutputStream {
    public VideoOutputStreamWHD(int cameraId, int rotation, View drawView, Config config) {
        super(cameraId, rotation, drawView, config);
    }

    @Override
    public void init(int cameraId, int rotation, View drawView) {
        // Rotation is always 0 here, whatever rotation was passed in. The parent init is not
        // called, and mConfig must not be null at this point.
        mCapture = new VideoCaptureWHD(cameraId, 0, drawView, mConfig.mCaptureCapture);
    }

    @Override
    public int getSupportMaxChn() {
        return 3;
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType) {
        OutputStream outputStream = new OutputStream();
        // Targets of 50 or less use the FFmpeg-based encoder, so a target of 50 picks
        // VideoEncoderFFmpegWHD and 51 picks VideoEncoderWHD.
        if (level.getTarget() <= 50) {
            outputStream.mEncoder = new VideoEncoderFFmpegWHD(level.getWidth(), level.getHeight(), bitrate, level.getFps());
        } else {
            outputStream.mEncoder = new VideoEncoderWHD(level.getWidth(), level.getHeight(), bitrate, level.getFps());
        }
        outputStream.mSender = new DistSenderDD(mid, 1, level.getFps(), level.getWidth(), level.getHeight(), 0, bitrate, 105, netManager);
        // Capture and encoder are linked both ways: the encoder links to the capture on slot 1 and
        // to the sender on slot 0.
        mCapture.link((VideoEncoderBase) outputStream.mEncoder);
        ((VideoEncoderBase) outputStream.mEncoder).link(mCapture, 1);
        ((VideoEncoderBase) outputStream.mEncoder).link((DistSenderDD) outputStream.mSender, 0);
        outputStream.create(level);
        mArray.add(outputStream);
    }
}
