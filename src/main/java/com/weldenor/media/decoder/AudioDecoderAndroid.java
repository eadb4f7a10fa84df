/*
 * Routes audio for one channel into the native voice engine bridge. onCreate opens the decode
 * channel, both data entry points push bytes into it, and onDestroy releases it after the base
 * teardown.
 */
package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioDecoderAndroid extends AudioDecoder {

	public AudioDecoderAndroid(int channel) {
		super(channel);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		WebRtcVoe.createDecChannel(mChannel);
	}

	@Override
	public void onData(byte[] data, int offset, int length) {
		WebRtcVoe.putDecData(data, offset, length, mChannel);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		WebRtcVoe.releaseDecChannel(mChannel);
	}
	@Override
	public void onDataIn(InputBufferData dataIn) {
		// Input buffers are read from offset zero, with len bytes valid.
		WebRtcVoe.putDecData(dataIn.buffer, 0, dataIn.len, mChannel);
	}
}
