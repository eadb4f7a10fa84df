/*
 * Declares the native entry points of a voice engine and receives encoded output back from native
 * code. The static block loads the webrtc library and then voe when the class initializes, before
 * any native method can run. Native code delivers encoded data through postDateFromNative, which
 * forwards it to the WebRtcEncCallback stored in gWebRtcEncCallback at that moment, if any.
 */
package com.weldenor.webrtcvoe;

import java.nio.ByteBuffer;

public class VoeJni {
	//-------------------------------------------
	// System api
	//-------------------------------------------
	public static native void setGolbalContext(Object ctx);
	public static native int createVoe();
	public static native int setEncType(int type);
	public static native int createEncChannel();
	public static native int createDecChannel(int enginePort);
	public static native int releaseVoe();
	public static native int releaseEncChannel();
	public static native int releaseDecChannel(int iCh);	
	public static native int setBitrate(int iBitrate);
	public static native int putDecData(byte[] encData,int iLen,int iSampleRate,int ts);
    public static native int putDecDataBuffer(ByteBuffer encData,int iLen,int iSampleRate,int ts);
	public static native int setMicMuteUp(int iMute);//Mute Mic sending to collection up
	public static native int getMicMuteUp();//Mute Mic sending to collection up status
	public static native int setMicMute(int iMute);//Mute Mic sending to Enc
	public static native int getMicMute();
	public static native int setPlayoutMute(int iMute);//Mute decodered data  to playout
	public static native int getPlayoutMute();
	//-------------------------------------------
	// Audio delay api
	//-------------------------------------------
	public static native int setDelayOffsetMs(int minsec);
	public static native int getDelayOffsetMs();	
	//-------------------------------------------
	// Audio effect dsp api
	//-------------------------------------------		
	public static native int setANSStatus(int iLevel,int isStationary);
	public static native int getANSStatus();
	public static native int setAECStatus(int iMode,int enable);
	public static native int getAECStatus();
	public static native int setAGCStatus(int iMode,int enable);	
	public static native int getAGCStatus();
	//-------------------------------------------
	// CallBack api
	//-------------------------------------------	
	public static WebRtcEncCallback gWebRtcEncCallback;
	public static void postDateFromNative(Object EncData,int iSize,int level){
		// Reading the field once into a local means the null check and the call see the same
		// listener even if the field is cleared meanwhile. EncData must be a byte[], or the cast
		// throws ClassCastException.
		WebRtcEncCallback callback = gWebRtcEncCallback;
		if(callback != null)
			callback.onEncCallback((byte[])EncData,iSize,level);
	}

	public static native int getSpeechPlayLevel();
	public static native int getSpeechMicLevel();
	public static native int setExtChannelMixWithMic(int enable,int micType);
	public static native int putExtChannelMixWithMic(byte[] data,int size);
	
    static {
		// If either library cannot be loaded, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("webrtc");
		System.loadLibrary("voe");
    }	
}
