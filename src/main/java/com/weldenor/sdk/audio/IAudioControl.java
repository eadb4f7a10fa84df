package com.weldenor.sdk.audio;

import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.video.IVideoControl;

public interface IAudioControl {

    /**
     * Values accepted by setAudioOutputDevice and returned by getAudioOutputDevice.
     */
    int AUDIO_OUTPUT_DEVICE_BUILT_IN_SPEAKER = 0;
    int AUDIO_OUTPUT_DEVICE_LINE = 1;
    int AUDIO_OUTPUT_DEVICE_HDMI =2;


    /**
     * Mic power level constants for the native audio layer.
     */
    int MIC_POWER_LOW = 0;
    int MIC_POWER_HIGH =1;
    int MIC_POWER_IN = 2;

    /**
     * 初始化功放芯片
     * @param listener 事件监听
     */
    @Deprecated
    int init(IAudioEventListener listener);

    /**
     * 反初始化功放芯片
     * @return int
     */
    @Deprecated
    int uninit();

    /**
     * Returns the native status code.
     */
    int enableHardwareLoop(boolean isLoop);


    /**
     * 设置输出通道
     * @param out_device
     * @return
     */
    int setAudioOutputDevice(int out_device);
	
	/**
     * 得到输出通道
     * @return
     */
    int getAudioOutputDevice();
	

    /**
     * 模拟音频输出增益设置,功放的增益
     * @param volume 音量
     * @return int
     */
    int setAudioAoVolume(int volume);
	
	/**
     * 设置mic输入增益
     * @param volume
     * @return
     */
    int setMicVolume(int volume);

	/**
     * 自动增益打开
     */
    int setAudioAiAuto(boolean isAuto);

	/**
     * 模拟音频输入增益调节,前端的麦克风增益
     * @param volume 音量
     * @return int
     */
    int setMICAi(int volume);
    int getMICAi();

    /**
     * 自动打开硬件回采
     * @param isAecEn 是否使能
     */
    void enableHardwardAEC(boolean isAecEn);

    /**
     * 自动打开软件回采
     * @param isAecEn 是否使能
     */
    @Deprecated
    void enableSoftwareAEC(boolean isAecEn);


    int setMode(int mode);

    int getMode();
    
    /**
     * This listener receives the HDMI stream alongside the one set by setHDMIAudioStreamListener;
     * both slots are called for each buffer.
     */
    void setAudioDataCallbackForLoop(IAudioStreamListener listener);

    /**
     * 去除音频流数据监听
     */
    void removeAudioDataCallBackForLoop();

    /**
     * 设置音频流数据监听
     * @param listener 回调函数
     */
    void setHDMIAudioStreamListener(IAudioStreamListener listener);

    /**
     * 音频状态监听
     * @param listener
     */
    void setIAudioEventListener(IAudioEventListener listener);


	/**
	 * HDMI buffers arrive on the native callback thread through both stream listeners.
	 */
	void startAudioInputFromHDMI();
	
	void stopAudioInputFromHDMI();


    /**
     * 获取HDMI音频格式
     * @param callBack
     */
    void getHDMIAudioInputFormat(IVideoControl.CallBack<HDMIAudioParam> callBack);

    /**
     * 设置HDMI音频格式
     * @param param
     */
    void setHDMIAudioInputFormat(HDMIAudioParam param);


    interface IAudioEventListener {

        void onAudioEvent(int type, int param);
    }


    /**
     * data may be a buffer owned by the caller; a listener that keeps it beyond the call must copy
     * it.
     */
    interface IAudioStreamListener {

        void onAudioStreamData(byte[] data, int offset, int length);
    }
}
