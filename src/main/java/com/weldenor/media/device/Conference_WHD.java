/*
 * Builds on Conference_Android with a StreamConfigTS1500 capped at 1080P, and swaps in WHD video
 * and audio output stream classes while the parent handles everything else.
 */
package com.weldenor.media.device;

import android.content.Context;
import android.view.View;

import com.weldenor.media.config.StreamConfigTS1500;
import com.weldenor.media.stream.AudioOutputStream;
import com.weldenor.media.stream.AudioOutputStreamWHD;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamWHD;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class Conference_WHD extends Conference_Android {
    public final String TAG = Conference_WHD.class.getSimpleName();


    public Conference_WHD(Context context) {
        super(context);
    }

    public Conference_WHD(Context context, int nNetType) {
        super(context, nNetType);
    }


    @Override
    public void createStreamConfig( ) {
        mConfig.mStreamConfig = new StreamConfigTS1500();
        mConfig.setLimit1080P();
    }

    @Override
    public VideoOutputStream createVideoOutputStream(int cameraID, View view) {
        // Rotation is fixed at 0 and the view and shared config pass straight through for every
        // camera ID, camera ID 1 included, which Conference_LG sends to a separate screen stream.
        return new VideoOutputStreamWHD(cameraID, 0, view, mConfig);
    }

    @Override
    public AudioOutputStream createAudioUp(long streamID, int bitrate, WebRtcVoe.AudioEncTypes audioEncType,
                                            boolean bOnlyCapture) {
        // The audio stream is bound to the inherited mNetBase.
        return new AudioOutputStreamWHD(streamID, bitrate, audioEncType, bOnlyCapture, mNetBase);
    }
}
