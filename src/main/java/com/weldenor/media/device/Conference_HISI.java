/*
 * Specializes the conference with StreamConfigHISI and a 1080P limit, and builds capture and
 * audio-upload streams as HISI variants. These variants receive two flags, HDMI audio mixing and
 * I-frame use, set through setMixHDMIAudio and setUseIFrame. The flags are read only when a stream
 * is created, so a change affects only streams made afterwards.
 */
package com.weldenor.media.device;

import android.content.Context;
import android.view.View;

import com.weldenor.media.config.StreamConfigHISI;
import com.weldenor.media.stream.AudioOutputStream;
import com.weldenor.media.stream.AudioOutputStreamHISI;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamHISI;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class Conference_HISI extends Conference_Android
{
    public Conference_HISI(Context context)
    {
        this(context, 0);
    }

    public Conference_HISI(Context context, int nNetType)
    {
        super(context, nNetType);
    }

    @Override
    public void createStreamConfig()
    {
        mConfig.mStreamConfig = new StreamConfigHISI();

        // Replaces the base device detection entirely, so no device-specific config is chosen.
        mConfig.setLimit1080P();
    }

    @Override
    public VideoOutputStream createVideoOutputStream(int cameraID, View localWindow)
    {
        // Rotation is always 0 here; the window manager is not consulted.
        return new VideoOutputStreamHISI(cameraID, 0, localWindow, mConfig, bUpHDMIAudio, bUseIFrame);
    }

    // 是否混入 HDMI 音频
    public boolean bUpHDMIAudio = false;
    /**
     * Passed to new capture streams at creation.
     */
    public boolean bUseIFrame = false;

    @Override
    public AudioOutputStream createAudioUp(long streamID, int bitrate, WebRtcVoe.AudioEncTypes enAudioTypes, boolean bOnlyCapture)
    {
        return new AudioOutputStreamHISI(streamID, bitrate, enAudioTypes, bOnlyCapture, mNetBase, bUpHDMIAudio);
    }

    @Override
    public void setMixHDMIAudio(boolean bEnable)
    {
        bUpHDMIAudio = bEnable;
    }

    @Override
    public void setUseIFrame(boolean bEnable)
    {
        bUseIFrame = bEnable;
    }
}
