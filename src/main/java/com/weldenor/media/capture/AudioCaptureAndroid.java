/*
 * Drives the WebRtcVoe encoder. onCreate opens an encode channel with this object as its callback,
 * then applies the type and bitrate. Each encoded packet arrives in onEncCallback and is pushed
 * downstream through putOut, and onDestroy releases the channel.
 */
package com.weldenor.media.capture;

import com.weldenor.media.base.impl.OutDataAudio;
import com.weldenor.media.log.MLog;
import com.weldenor.webrtcvoe.VoeJni;
import com.weldenor.webrtcvoe.WebRtcEncCallback;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCaptureAndroid extends AudioCapture implements WebRtcEncCallback {

    public OutDataAudio mOutData = new OutDataAudio();


    public AudioCaptureAndroid(int mBitRate, WebRtcVoe.AudioEncTypes audioEncTypes) {
        super(mBitRate, audioEncTypes);
    }


    @Override
    public int getMicIntensity() {
        return VoeJni.getSpeechMicLevel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.d("AudioCaptureAndroid", "mBitRate=" + mBitRate + ",mEncTypes=" + mEncTypes);
        WebRtcVoe.createEncChannel(this);
        WebRtcVoe.setEncType(mEncTypes);
        // The bitrate is only passed on when it is between 24 and 96, scaled by 1000 (for example,
        // 32 becomes 32000). Values outside that range leave the encoder's own setting in place.
        if (mBitRate >= 24 && mBitRate <= 96) {
            WebRtcVoe.setBitrate(mBitRate * 1000);
        }
        // setAEC is an empty hook here and in both subclasses; it runs after the encoder is
        // configured.
        setAEC();
    }

    public void setAEC() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebRtcVoe.releaseEncChannel();
        mOutData = null;
    }

    @Override
    public void onEncCallback(byte[] bytes, int len, int volume) {
        mOutData.data = bytes;
        mOutData.length = len;
        mOutData.volume = volume;
        putOut(mOutData, 0);
    }

    @Override
    public void setBitRate(int mBitRate) {
        // An unchanged value returns early, skipping the native call. A new value outside 24–96 is
        // still stored but not sent to the encoder.
        if (this.mBitRate == mBitRate) return;
        super.setBitRate(mBitRate);
        if (mBitRate >= 24 && mBitRate <= 96) {
            WebRtcVoe.setBitrate(mBitRate * 1000);
        }
    }

    @Override
    public void setEncTypes(WebRtcVoe.AudioEncTypes mEncTypes) {
        if (this.mEncTypes == mEncTypes) return;
        super.setEncTypes(mEncTypes);
        WebRtcVoe.setEncType(mEncTypes);
    }


    @Override
    public String getFormatStr() {
        return "opus";
    }
}
