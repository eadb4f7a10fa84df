/*
 * Base audio decoder node that keeps a channel number; onData does nothing here, so subclasses
 * supply the decoding.
 */
package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.ModuleBBNode;

public class AudioDecoder extends ModuleBBNode {

	public int mChannel;

	public AudioDecoder(int channel) {
		this.mChannel = channel;
	}

	public int getChannel() {
		return mChannel;
	}

	public void setChannel(int mChannel) {
		this.mChannel = mChannel;
	}

	public void onData(byte[] data, int offset, int length) {
	}

}
