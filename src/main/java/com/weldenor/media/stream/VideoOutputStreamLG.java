package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.capture.VideoCaptureLG;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamLG extends VideoOutputStreamIPC
{
    public VideoOutputStreamLG(int cameraId, int drawMode, View drawView, Config config)
    {
        super(cameraId, drawMode, drawView, config);
    }

    @Override
    public void  init(int cameraId, int drawMode, View drawView)
    {
        super.init(cameraId, drawMode, drawView);
        // Replaces whatever capture the parent init set up, so the LG capture is the one used by
        // later output streams.
        mCapture = new VideoCaptureLG(cameraId, drawMode, drawView);
    }

    @Override
    public int getSupportMaxChn()
    {
        // Up to three output channels can be created on this device type.
        return 3;
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int chn, long mId, boolean out, NetManager netManager, int type)
    {
        super.createOutputStreamAndroid(level, chn, mId, out, netManager, type);
    }
}
