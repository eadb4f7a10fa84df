/*
 * Adds optional HDMI mixing on top of the base encoder setup. Mixing is turned on with
 * setExtChannelMixWithMic(1, 3) after the base onCreate and turned off with (0, 3) after the base
 * onDestroy.
 */
package com.weldenor.media.capture;

import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCaptureHISI extends AudioCaptureAndroid {

    /**
     * Read only inside onCreate and onDestroy, so setUpHDMIAudio must be called before onCreate to
     * take effect. Changing it before onDestroy decides whether mixing is switched off.
     */
    public boolean bUpHDMIAudio;

    public AudioCaptureHISI(int mBitRate, WebRtcVoe.AudioEncTypes audioEncTypes) {
        super(mBitRate, audioEncTypes);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (bUpHDMIAudio) WebRtcVoe.setExtChannelMixWithMic(1, 3);
    }

    @Override
    public void setAEC() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bUpHDMIAudio) WebRtcVoe.setExtChannelMixWithMic(0, 3);
    }

    public void setUpHDMIAudio(boolean upHDMIAudio) {
        bUpHDMIAudio = upHDMIAudio;
    }
}
