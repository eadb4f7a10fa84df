/*
 * Runs the base encoder setup and then passes 1350 to WebRtcVoe.setDelayOffsetMs. Its setAEC stays
 * an empty hook.
 */
package com.weldenor.media.capture;

import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCaptureWHD extends AudioCaptureAndroid {


    public AudioCaptureWHD(int mBitRate, WebRtcVoe.AudioEncTypes audioEncTypes) {
        super(mBitRate, audioEncTypes);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WebRtcVoe.setDelayOffsetMs(1350);
    }

    @Override
    public void setAEC() {

    }

}
