/*
 * Output stream that encodes a MediaProjection screen capture instead of camera frames, with at
 * most one channel. createOutputStreamAndroid builds an H.264 screen encoder and a sender with the
 * level's size, frame rate and bitrate, links them and adds the stream to the shared list.
 * getStreamLevel can swap the level for one the config matches to the target bitrate.
 */
package com.weldenor.media.stream;

import android.media.projection.MediaProjection;
import android.view.View;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderScreen;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamScreen extends VideoOutputStream
{
    public final String TAG = VideoOutputStreamScreen.class.getSimpleName();
    public VideoOutputStreamScreen(int cameraId, MediaProjection mediaProjection, Config config)
    {
        super(cameraId, 0, null, config);
        projection = mediaProjection;
    }

    @Override
    public int getCameraID()
    {
        return mCameraID;
    }

    @Override
    public void init(int cameraId, int rotation, View drawView)
    {
        // Only records the id; no camera capture is created for screen output.
        mCameraID = cameraId;
    }

    @Override
    public int getSupportMaxChn()
    {
        return 1;
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType)
    {
        OutputStream outputStream = new OutputStream();
        // Each encoder built here uses the projection passed to the constructor.
        outputStream.mEncoder = new VideoEncoderScreen(projection, level.getWidth(),level.getHeight(), bitrate, level.getFps(),"video/avc");
        outputStream.mSender = new DistSenderDD(mid, 1,level.getFps(), level.getWidth(), level.getHeight(), 0, bitrate, 105, netManager);
        outputStream.mEncoder.link((DistSenderDD)outputStream.mSender,0);
        outputStream.create(level);
        mArray.add(outputStream);
    }

    @Override
    public StreamLevel getStreamLevel(StreamLevel streamLevel, int targetBitrate)
    {
        // Without a config or stream config, the level passed in is returned unchanged.
        if(mConfig != null && mConfig.mStreamConfig != null)
        {
            streamLevel = mConfig.mStreamConfig.getStreamLevelByBitrate(false,streamLevel,targetBitrate);
        }

        return streamLevel;
    }

    public MediaProjection projection;

    public int mCameraID;
}
