/*
 * Implements IAudioControl as a process-wide singleton. It forwards each control call to a native
 * WeldenorJni function or to the HVideoParser singleton and returns the native result. Native code
 * calls back through postDataFromNative and postStateFromNative, which pass data and events to the
 * listeners held in three fields. Each PCM buffer goes first to the HDMI stream listener and then
 * to the loop listener, which AudioMixer registers for itself.
 */
package com.weldenor.sdk.impl;

import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.video.IVideoControl;

public class AudioControlImpl implements IAudioControl {

    public static AudioControlImpl ins;

    /**
     * Double-checked: the lock is taken only while no instance exists, and the second check inside
     * it keeps two racing threads from creating two instances.
     */
    public static AudioControlImpl getInstance() {

        if (ins == null) {
            synchronized (AudioControlImpl.class) {
                if (ins == null) {
                    ins = new AudioControlImpl();
                }
            }
        }
        return ins;
    }

    /**
     * Set by setHDMIAudioStreamListener; receives each native PCM buffer first.
     */
    public IAudioStreamListener mAudioDataCallback;

    /**
     * Set by setAudioDataCallbackForLoop and cleared by removeAudioDataCallBackForLoop; receives
     * the same buffer second.
     */
    public IAudioStreamListener mAudioDataForLoop;

    public IAudioEventListener mIAudioEventListener;

    /**
     * The listener argument is not stored; events reach only the listener given to
     * setIAudioEventListener.
     */
    @Override
    public int init(IAudioEventListener listener) {

        return WeldenorJni._initAudioZL38051();
    }

    @Override
    public int uninit() {

        return WeldenorJni._audioCleanup();
    }

    @Override
    public int enableHardwareLoop(boolean isLoop) {


        return WeldenorJni._audioLoop(isLoop);
    }


    @Override
    public int getAudioOutputDevice() {
        return WeldenorJni._audioChannelOutGet();
    }

    @Override
    public int setAudioOutputDevice(int out_device) {
        return WeldenorJni._audioChannelOutSet(out_device);
    }

	@Override
    public int setAudioAoVolume(int volume) {

        return WeldenorJni._audioAoVolumeSet(volume);
    }
	
	@Override
    public int setMicVolume(int volume) {

        int v = 0;
        // Maps level 0 to 4 onto -12, -6, 0, 6 and 12 in steps of 6, so level 3 sends 6; any other
        // level sends 0.
        switch (volume){
            case 0 :
                v = -12;
                break;
            case 1:
                v = -6;
                break;
            case 2:
                v = 0;
                break;
            case 3:
                v = 6;
                break;
            case 4:
                v = 12;
                break;
            default:
                v = 0;
                break;

        }

        return WeldenorJni._audioAiVolumeSet(v);
    }
	

    @Override
    public int setAudioAiAuto(boolean isAuto) {

        return WeldenorJni._audioAiAutoSet(isAuto);
    }

    @Override
    public int setMICAi(int volume) {

        return WeldenorJni._audioAiMicSet(volume);
    }


    @Override
    public int getMICAi() {

        return WeldenorJni._audioAiMicGet();
    }

    @Override
    public void enableHardwardAEC(boolean isAecEn) {

        WeldenorJni._audioAecEn(isAecEn);
    }

    @Override
    public void enableSoftwareAEC(boolean isAecEn) {

    }

    @Override
    public int setMode(int mode) {

        return WeldenorJni._audioSetMode(mode);
    }

    @Override
    public int getMode() {
        return WeldenorJni._audioGetMode();
    }

    @Override
    public void startAudioInputFromHDMI() {

        WeldenorJni._startHDMIAudio();
    }

    @Override
    public void stopAudioInputFromHDMI() {

        WeldenorJni._stopHDMIAudio();
    }

    @Override
    public void setAudioDataCallbackForLoop(IAudioStreamListener listener) {

        mAudioDataForLoop = listener;
    }

    @Override
    public void removeAudioDataCallBackForLoop() {

        mAudioDataForLoop = null;
    }

    @Override
    public void setHDMIAudioStreamListener(IAudioStreamListener listener) {

        mAudioDataCallback = listener;
    }

    @Override
    public void setIAudioEventListener(IAudioEventListener listener) {
        mIAudioEventListener = listener;
    }

    /**
     * The format comes back through callBack from the HVideoParser singleton rather than as a
     * return value.
     */
    @Override
    public void getHDMIAudioInputFormat(IVideoControl.CallBack<HDMIAudioParam> callBack) {

        HVideoParser.getInstance().getHDMIAudioInputFormat(callBack);
    }

    @Override
    public void setHDMIAudioInputFormat(HDMIAudioParam param) {

        HVideoParser.getInstance().setHDMIAudioInputFormat(param);
    }

    /**
     * Both listeners receive the same array with offset 0 and dataSize valid bytes. A listener
     * that keeps the data must copy it, as AudioMixer does.
     */
    public void postDataFromNative(final int dataSize, final Object data) {

        IAudioStreamListener callback = mAudioDataCallback;
        if (callback != null) {
            // Each listener field is read once into a local, so clearing it from another thread
            // cannot leave a null between the check and the call.
            callback.onAudioStreamData((byte[]) data, 0, dataSize);
        }

        IAudioStreamListener loop = mAudioDataForLoop;
        if (loop != null) {
            loop.onAudioStreamData((byte[]) data, 0, dataSize);
        }
    }

    public void postStateFromNative(final int type, final int param) {

        if (mIAudioEventListener != null) {
            mIAudioEventListener.onAudioEvent(type, param);
        }
    }

}
