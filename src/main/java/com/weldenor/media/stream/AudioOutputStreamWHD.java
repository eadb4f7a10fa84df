/*
 * Upstream audio stream whose only change is building an AudioCaptureWHD in createCapture, which
 * the base constructor calls through init, while the base class keeps building and running the
 * chain.
 */
package com.weldenor.media.stream;

import com.weldenor.media.capture.AudioCapture;
import com.weldenor.media.capture.AudioCaptureWHD;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioOutputStreamWHD extends AudioOutputStream {

    public AudioOutputStreamWHD(long sid, int bitRate, WebRtcVoe.AudioEncTypes type, boolean onlyCapture, NetManager nBase) {
        super(sid, bitRate, type, onlyCapture, nBase);
    }

    @Override
    public AudioCapture createCapture(int bitRate, WebRtcVoe.AudioEncTypes type) {
        return new AudioCaptureWHD(bitRate, type);
    }
}
