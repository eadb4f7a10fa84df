/*
 * Static facade over VoeJni that adds typed encoder selection and manages the shared encode
 * callback. create hands the application context to ContextUtils and to native code before
 * creating the engine. The other methods mostly forward their arguments unchanged and return the
 * native int as is. createEncChannel and releaseEncChannel bracket the period in which
 * VoeJni.gWebRtcEncCallback holds the caller's listener.
 */
package com.weldenor.webrtcvoe;

import android.content.Context;

import java.nio.ByteBuffer;

import org.webrtc.ContextUtils;

public class WebRtcVoe {
	public static int create(Context context)
	{
		ContextUtils.initialize(context.getApplicationContext());
		VoeJni.setGolbalContext(context.getApplicationContext());
        return VoeJni.createVoe();
	}
	// 语音流编码格式：编号与 payload 类型
	public enum AudioEncTypes {
		/**
		 * Each constant pairs the number sent to native setEncType with a payload value.
		 * TYPE_G711U and TYPE_PCM16_48k both carry payload 0, so payload alone does not identify a
		 * type.
		 */
		TYPE_OPUS      (0, 120),
		
		TYPE_AAC_LC     (1, 117),
		TYPE_AAC_LD     (2, 92),
		TYPE_G719       (3, 91),
		
		TYPE_G711A      (4, 8),
		TYPE_G711U      (5, 0),

		TYPE_G7221      (6, 114),
		TYPE_G722       (7, 9),
		
		TYPE_G7221C     (8, 67),
		
		TYPE_G728       (9, 15),
		
		TYPE_G722_1c_24 (10, 65),
		TYPE_G722_1c_32 (11, 66),
		
		TYPE_G722_1_16  (12, 116),
		TYPE_G722_1_24  (13, 115),
		
		TYPE_MP3        (14, 90),
		
		TYPE_G729       (15, 18),
		TYPE_G723       (16, 4),

		TYPE_PCM16_48k  (17, 0),
		
		TYPE_OPUS_8K      (18, 80),
		;
		private AudioEncTypes(int num, int _payload){
			iNum = num;
			payload = _payload;
		}
		
		
		public int iNum = 0;
		public int payload;
		
		
		
		public int getPayload() {
			return payload;
		}
		public int toNumber() {
			return iNum;
		}
	}
	public static int setEncType(AudioEncTypes enctype) 
	{
		// Sends the first constructor argument, not the payload: TYPE_OPUS sends 0, not 120.
		return VoeJni.setEncType(enctype.toNumber());
	}

	public static int createEncChannel(WebRtcEncCallback callback)
	{
		// Set before the native channel exists, so the listener is already in place for any
		// postDateFromNative during or after creation.
		VoeJni.gWebRtcEncCallback = callback;
        return VoeJni.createEncChannel();
	}
	public static int createDecChannel(int enginePort)
	{
        return VoeJni.createDecChannel(enginePort);
	}

	public static int release()
	{
        return VoeJni.releaseVoe();
	}
	public static int releaseEncChannel()
	{
		int ret = VoeJni.releaseEncChannel();
    	// Cleared only after the native release returns, whatever ret is, so data posted during
    	// release still reaches the listener.
    	VoeJni.gWebRtcEncCallback = null;
    	return ret;
	}
	public static int releaseDecChannel(int iCh)
	{
		return VoeJni.releaseDecChannel(iCh);
	}
	
	public static int setBitrate(int iBitrate)
	{
		return VoeJni.setBitrate(iBitrate);
	}
       
	public static int putDecData(byte[] encData,int iLen,int SampleRate, int ts)
	{
		return VoeJni.putDecData(encData,iLen,SampleRate,ts);
	}
    public static int putDecData(ByteBuffer encData, int iLen, int SampleRate, int ts) {
        return VoeJni.putDecDataBuffer(encData,iLen,SampleRate,ts);
    }
	
	//发送麦克风上来收集的声音
	public static int setMicCollectionMute(int iMute)
	{
		// Forwards to setMicMuteUp, whose native name differs from this method's.
		return VoeJni.setMicMuteUp(iMute);
	}
	public static int getMicCollectionMute()
	{
		return VoeJni.getMicMuteUp();
	}
	//发送麦克风出去给EncChannel
	public static int setMicMute(int iMute)
	{
		return VoeJni.setMicMute(iMute);
	}
	public static int getMicMute()
	{
		return VoeJni.getMicMute();
	}
	//发送 DecChannel的数据到播放器
	public static int setPlayoutMute(int iMute)
	{
        return VoeJni.setPlayoutMute(iMute);
	}
	public static int getPlayoutMute()
	{
		return VoeJni.getPlayoutMute();
	}
	
	public static int setDelayOffsetMs(int minsec)
	{
		return VoeJni.setDelayOffsetMs(minsec);
	}
	public static int getDelayOffsetMs()
	{
		return VoeJni.getDelayOffsetMs();
	}
    
	public static int setANSStatus(int iLevel,int enable)
	{
		// The argument named enable here is passed as the native isStationary parameter.
		return VoeJni.setANSStatus(iLevel, enable);
	}
	public static int getANSStatus()
	{
		return VoeJni.getANSStatus();
	}
	public static int setAECStatus(int iMode,int enable)
	{
		return VoeJni.setAECStatus(iMode, enable);
	}
	public static int getAECStatus()
	{
		return VoeJni.getAECStatus();
	}
	public static int setAGCStatus(int iMode,int enable)
	{
		return VoeJni.setAGCStatus(iMode, enable);
	}
	public static int getAGCStatus()
	{
		return VoeJni.getAGCStatus();
	}
	
	public static int setExtChannelMixWithMic(int enable,int sampleRate) {
	    // sampleRate is passed as the native micType argument.
	    return VoeJni.setExtChannelMixWithMic(enable,sampleRate);
	}
	public static int putExtChannelMixWithMic(byte[] pcm,int size) {
	    return VoeJni.putExtChannelMixWithMic(pcm,size);
	}
}
