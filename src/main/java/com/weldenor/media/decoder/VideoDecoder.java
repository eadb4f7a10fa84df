/*
 * Abstract video decoder node that holds the output view, an optional callback, the frame rate and
 * two size pairs. One pair is the maximum size given at construction, and the other is the real
 * size that subclasses fill in from decoded frames.
 */
package com.weldenor.media.decoder;

import android.view.View;

import com.weldenor.media.base.impl.ModuleBBNode;

import java.nio.ByteBuffer;

public abstract class VideoDecoder extends ModuleBBNode {

	public VideoDecoderCallback mCallback;

	/**
	 * Volatile because a decoding thread may update it while other threads read it through
	 * getFrameRate.
	 */
	public volatile int m_frameRate;//帧率

	public int m_real_width, m_real_height;

	public int m_max_width, m_max_height;
	
	public View textureView;

	public VideoDecoder(int m_max_width, int m_max_height, int m_frameRate, View textureView) {
		this.m_max_width = m_max_width;
		this.m_max_height = m_max_height;
		this.m_frameRate = m_frameRate;
		this.textureView = textureView;
	}
	
	public VideoDecoder(int m_max_width, int m_max_height, int m_frameRate, View textureView, VideoDecoderCallback callback) {
		this.m_max_width = m_max_width;
		this.m_max_height = m_max_height;
		this.m_frameRate = m_frameRate;
		this.textureView = textureView;
		this.mCallback = callback;
	}

	public int getFrameRate() {
		return m_frameRate;
	}

	public int getHeight() {
		return m_real_height;
	}

	public View getVideoView() {
		return textureView;
	}

	public int getWidth() {
		return m_real_width;
	}

	/**
	 * Replaces the view that the decoder renders to.
	 */
	public void setVideoView(View view) {
		this.textureView = view;
	}

	public String getFormat() {
		return "";
	}

	/**
	 * Events sent to the owner. Ready and release mark the span in which output is usable,
	 * onAddCache hands back each input buffer once the decoder is done with it, and onNeedIFrame
	 * asks the source for a key frame.
	 */
	public interface VideoDecoderCallback{

		void onDecoderReady();

		void onAddCache(ByteBuffer buffer);

		void onNeedIFrame();
		
		void onDecoderRelease();
	}
}
