/*
 * Declares abstract audio controls of the TV middleware: volume and mute keyed by a type or source
 * int, sound, stereo, Dolby, SPDIF, ARC and subwoofer settings, and effect and pre-scaler
 * parameters. Most settings are an int getter paired with a setter that returns an int status, and
 * on/off features pair an is…Enable query with an enable…(boolean) call. Structured values travel
 * as AVCInfo, AudioPreScalerInfo and AudioStreamInfo objects.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.AudioStreamInfo;

/**
 * Audio commands of the TV middleware; AudioImpl implements them.
 */
public abstract class Audio {
    /**
     * Volume and mute take a type int on both the read and the write, while setUsrAudioMute keys
     * mute by a source int instead.
     */
    public abstract int getVolume(int type);
    public abstract int setVolume(int type, int vol);
    public abstract boolean getMute(int type);
    public abstract int setMute(int type, boolean isMute);
    public abstract int setUsrAudioMute(int source, boolean isMute);
    public abstract int getSoundMode();
    public abstract int setSoundMode(int type);
    public abstract int getHangMode();
    public abstract int setHangMode(int type);
    public abstract int getStereoMode();
    public abstract int setStereoMode(int type);
    public abstract int getSpeakerOutput();
    public abstract int setSpeakerOutput(int type);
    public abstract int getAVsync();
    public abstract int setAVsync(int type);
    public abstract int getInputVolume();
    public abstract int setInputVolume(int type);
    public abstract int getDolbyMode();
    public abstract int setDolbyMode(int type);
    public abstract int getSpdifMode();
    public abstract int setSpdifMode(int type);
    public abstract boolean isSpdifEnable();
    public abstract int enableSpdif(boolean isEnable);
    public abstract int getARCMode();
    public abstract int setARCMode(int type);
    public abstract boolean isArcSupported();
    public abstract boolean isARCEnable();
    public abstract int enableARC(boolean isEnable);
    public abstract boolean isSubWooferEnable();
    public abstract int enableSubWoofer(boolean isEnable);
    public abstract int getSubWooferVolume();
    public abstract int setSubWooferVolume(int type);
    public abstract AudioStreamInfo getAudioStreamInfo();
    public abstract int enableAmplifierMute(boolean enabled);
    public abstract boolean isAmplifierMute();
    public abstract int setAvcAttr(AVCInfo avcInfo);
    public abstract AVCInfo getAvcAttr();
    /**
     * Effect parameters come in a plain set and an advanced set, each written as a type and value
     * pair of ints and read back by the same type key.
     */
    public abstract int setEffectParameter(int type, int value);
    public abstract int getEffectParameter(int type);
    public abstract int setAdvancedEffectParameter(int type, int value);
    public abstract int getAdvancedEffectParameter(int type);
    /**
     * The pre-scaler is kept per channel: the setter takes the channel with an AudioPreScalerInfo,
     * and the getter returns one for a given channel.
     */
    public abstract int setPreScaler(int channel, AudioPreScalerInfo audioPreScaler);
    public abstract AudioPreScalerInfo getPreScaler(int channel);
    public abstract int getAudioDev();
    public abstract int setAudioDev(int type);
    public abstract int setArcVolume(boolean isUp);
    public abstract int getLineOutState();
    /**
     * Unlike the other setters here, setLineOutState and setAudioOutputState report a boolean
     * rather than an int status.
     */
    public abstract boolean setLineOutState(int state);
    public abstract int getAudioOutputState();
    public abstract boolean setAudioOutputState(int state);
}
