/*
 * Video decoder built on the plain base constructor; its onDataIn only delegates to the node base
 * class, and CACHE_BUFFER_SIZE fixes a cache size of eight.
 */
package com.weldenor.media.decoder;

import android.view.View;

import com.weldenor.media.base.impl.InputBufferData;

import java.util.concurrent.ArrayBlockingQueue;

public class VideoDecoderAndroidAsync extends VideoDecoder {


	public static final int CACHE_BUFFER_SIZE = 8;
	public ArrayBlockingQueue mArrayBlockingQueue;

	public VideoDecoderAndroidAsync(int m_max_width, int m_max_height, int m_frameRate, View textureView) {
		super(m_max_width, m_max_height, m_frameRate, textureView);
	}

	@Override
	public void onDataIn(InputBufferData dataIn) {
		super.onDataIn(dataIn);

	}



}
