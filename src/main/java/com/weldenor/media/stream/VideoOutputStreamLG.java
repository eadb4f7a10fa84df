/*
 * Video output stream that reuses its parent's stream setup but swaps in an LG-specific capture
 * source and allows up to three channels; stream creation is handed straight to the parent.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.capture.VideoCaptureLG;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamLG extends VideoOutputStreamIPC
{
    public VideoOutputStreamLG(int cameraId, int rotation, View drawView, Config config)
    {
        super(cameraId, rotation, drawView, config);
    }

    @Override
    public void  init(int cameraId, int rotation, View drawView)
    {
        super.init(cameraId, rotation, drawView);
        // Runs after the parent init, so any capture object the parent created is replaced by this
        // one.
        mCapture = new VideoCaptureLG(cameraId, rotation, drawView);
    }

    @Override
    public int getSupportMaxChn()
    {
        return 3;
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType)
    {
        super.createOutputStreamAndroid(level, bitrate, mid, useHWEncoder, netManager, bitrateCtrlDataType);
    }
}
