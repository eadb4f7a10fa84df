/*
 * Specializes the conference with StreamConfig3519A and a 4K limit, and uses 3519A variants for
 * both camera capture and network playback. A negative camera ID yields null, which
 * addOutputStream ignores, so createOutStreamCapture then returns null and caches nothing.
 */
package com.weldenor.media.device;

import android.content.Context;
import android.view.View;

import com.weldenor.media.config.StreamConfig3519A;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoInputStream3519A;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStream3519A;
import com.weldenor.raknetbase.NetDataCallback;

public class Conference_HISI_3519A extends Conference_Android
{
    public Conference_HISI_3519A(Context context)
    {
        this(context, 0);
    }

    public Conference_HISI_3519A(Context context, int nNetType)
    {
        super(context, nNetType);
    }

    @Override
    public void createStreamConfig()
    {
        mConfig.mStreamConfig = new StreamConfig3519A();

        mConfig.setLimit4K();
    }

    @Override
    public VideoOutputStream createVideoOutputStream(int cameraID, View localWindow)
    {
        // Negative camera IDs produce no stream.
        if(cameraID < 0)
        {
            return null;
        }
        return new VideoOutputStream3519A(cameraID, 0, localWindow, mConfig);
    }

    @Override
    public VideoInputStream playVideo(long streamID, View localWindow, int extraConfig, NetDataCallback mNetDataCallback)
    {
        // The shorter playVideo overloads reach this one, but the DistReceiverDD overload still
        // builds a base VideoInputStream.
        VideoInputStream videoInputStream = new VideoInputStream3519A(streamID, localWindow, mNetBase, extraConfig, mNetDataCallback);
        addInputStream(videoInputStream);
        return videoInputStream;
    }
}
