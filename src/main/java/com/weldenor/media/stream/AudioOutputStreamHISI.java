/*
 * Upstream audio stream that swaps in an AudioCaptureHISI through createCapture and then passes
 * the HDMI flag to that capture.
 */
package com.weldenor.media.stream;

import com.weldenor.media.capture.AudioCapture;
import com.weldenor.media.capture.AudioCaptureHISI;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioOutputStreamHISI extends AudioOutputStream {
    public AudioOutputStreamHISI(long sid, int bitRate, WebRtcVoe.AudioEncTypes type, boolean onlyCapture, NetManager nBase, boolean isHDMIAudio) {
        super(sid, bitRate, type, onlyCapture, nBase);

        //设置是否是HDMI音频
        ((AudioCaptureHISI)mCapture).setUpHDMIAudio(isHDMIAudio);
    }

    @Override
    public AudioCapture createCapture(int bitRate, WebRtcVoe.AudioEncTypes type) {
        return new AudioCaptureHISI(bitRate, type);
    }
}
