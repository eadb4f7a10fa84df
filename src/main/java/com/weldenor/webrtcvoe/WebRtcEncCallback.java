/*
 * Listener for encoded data posted by VoeJni.postDateFromNative, with its length and the native
 * level value.
 */
package com.weldenor.webrtcvoe;

public interface WebRtcEncCallback {
	public void onEncCallback(byte[] EncData,int len,int iPlayerId);
}
