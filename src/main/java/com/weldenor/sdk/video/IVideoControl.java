/*
 * Declares the box's video operations: HDMI status, camera zoom, input format, encoder control and
 * per-channel delivery of encoded stream data. Replies and events arrive asynchronously through
 * the nested listener and callback interfaces rather than as return values.
 */
package com.weldenor.sdk.video;

import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;

/**
 * Camera, encoder and HDMI-in control of the box.
 */
public interface IVideoControl {

    void setEventListener(IEventListener listener);

    /**
     * Receives every JSON message the device sends.
     */
    void setMsgListener(IMsgListener listener);

    void set3519aEventListener(I3519aMsgListener listener);

    /**
     * 1 when an HDMI source is present.
     */
    int getHDMIStatus();

    void zoomIn(float speed);

    void zoomOut(float speed);

    void zoomStop();

    void sendVOBindVI(int camera);

    void forceIFrame(int channel);

    /**
     * prio comes first here, ahead of the format it applies to.
     */
    void setVIFormat(int prio, int width, int height, int fps);

    void addCameraChannel(int channel, IStreamListener listener);

    void removeCameraChannel(int channel);

    int startStream(int channel);

    int stopStream(int channel);

    void getAVEncode(CallBack<AVEncode> callBack);

    void setAVEncode2(AVEncode2 encode, CallBack<Boolean> callBack);

    /**
     * Receives an asynchronous result; getAVEncode and setAVEncode2 deliver theirs through it.
     */
    interface CallBack<T> {
        void callback(T t);
    }

    interface IMsgListener {
        void onMsgReceive(String msg);
    }

    /**
     * HDMI-in (VIDEO) and HDMI-out (VIDEO_EXT) state changes.
     */
    interface IEventListener extends IMsgListener {
        /**
         * Implementers also receive onMsgReceive, because this interface extends IMsgListener.
         */
        void onHDMIEvent(int state);

        void onHDMIExtEvent(int state);
    }

    interface IStreamListener {
        void onStreamData(int channel, byte[] data, int length, int offset, int flag);
    }

    interface I3519aMsgListener {
        void onRequestIFrame();
    }
}
