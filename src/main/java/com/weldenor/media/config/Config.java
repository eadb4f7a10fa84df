/*
 * Holds media settings: capture resolution, default audio encoder type and bitrate, and an
 * optional StreamConfig. Each setLimit method sets the capture size and, when mStreamConfig is
 * non-null, sets its MAX_HEIGHT to the same height so level selection stays in step.
 */
package com.weldenor.media.config;

import com.weldenor.webrtcvoe.WebRtcVoe;

public class Config {


    /**
     * A non-static inner class, so each instance needs an enclosing Config; it starts at 1280x720.
     */
    public class CaptureCapture {
        public int capture_width = 1280;
        public int capture_height = 720;

        public void set1080P(){
            capture_width = 1920;
            capture_height = 1080;
        }
        public void set4K(){
            capture_width = 3840;
            capture_height = 2160;
        }

        public void set720P(){
            capture_width = 1280;
            capture_height = 720;
        }

    }

    public CaptureCapture mCaptureCapture = new CaptureCapture();

    public WebRtcVoe.AudioEncTypes audio_default_type = WebRtcVoe.AudioEncTypes.TYPE_OPUS_8K;
    public int audio_default_bitrate = 24;

    /**
     * Null until assigned; before that the setLimit methods change only the capture size.
     */
    public StreamConfig mStreamConfig;

    public void setLimit1080P(){
        mCaptureCapture.set1080P();
        if (mStreamConfig!=null) {
            mStreamConfig.setMAX_HEIGHT(1080);
        }
    }

    public void setLimit4K(){

        mCaptureCapture.set4K();
        if (mStreamConfig!=null) {
            mStreamConfig.setMAX_HEIGHT(2160);
        }
    }

    public void setLimit720P(){

        mCaptureCapture.set720P();
        if (mStreamConfig!=null){
            mStreamConfig.setMAX_HEIGHT(720);
        }
    }
}
