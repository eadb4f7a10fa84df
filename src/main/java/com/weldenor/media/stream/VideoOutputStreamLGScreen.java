/*
 * Output stream for a screen source: it opens no camera and keeps only the camera id and an
 * Android context, which is handed to the screen encoder. Each createOutputStreamAndroid call
 * builds one encoder-to-sender pipeline sized by the given level and adds it to the shared list.
 */
package com.weldenor.media.stream;

import android.content.Context;
import android.view.View;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderLGScreen;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamLGScreen extends VideoOutputStream
{
    public final String TAG = VideoOutputStreamLGScreen.class.getSimpleName();
    public VideoOutputStreamLGScreen(int cameraId, Config config, Context context)
    {
        super(cameraId, 0, null, config);
        mContext = context;
    }

    @Override
    public int getCameraID()
    {
        return mCameraID;
    }

    @Override
    public void init(int cameraId, int rotation, View drawView)
    {
        // Only records the id; no capture object is created, so the encoder is never linked to
        // one.
        mCameraID = cameraId;
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType)
    {
        OutputStream outputStream = new OutputStream();
        outputStream.mEncoder = new VideoEncoderLGScreen(mContext);
        outputStream.mSender = new DistSenderDD(mid, 1,level.getFps(), level.getWidth(), level.getHeight(), 0, bitrate, 105, netManager);
        ((VideoEncoderLGScreen)outputStream.mEncoder).link((DistSenderDD)outputStream.mSender,0);
        outputStream.create(level);
        mArray.add(outputStream);
    }

    public int mCameraID;

    public Context mContext;
}
