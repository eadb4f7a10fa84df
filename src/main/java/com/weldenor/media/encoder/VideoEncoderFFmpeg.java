package com.weldenor.media.encoder;

import com.weldenor.ffmpeg.FFmpegJni;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.libyuv.util.YuvUtil;

/**
 * Encodes through a native encoder object: each NV21 frame is converted to I420, scaled when its
 * size differs from the configured one, encoded into the shared outData buffer and emitted via
 * putOutData when bytes come back. changeFormat does nothing for identical settings, adjusts only
 * the live encoder's bitrate when that alone differs, and otherwise stops the worker, applies the
 * new format and restarts it so onCreateEncoder builds a new encoder. Encoder creation, release,
 * bitrate change and I-frame requests synchronize on this object, so calls made from other threads
 * cannot interleave with the worker's create and release.
 */
public class VideoEncoderFFmpeg extends VideoEncoderBase {
	public final String TAG = this.getClass().getSimpleName();

	public com.weldenor.ffmpeg.VideoEncoder mVideoEncoder;
	public VideoEncoderFFmpeg(int width, int height, int bitRate, int frameRate) {
		super(width, height, bitRate, frameRate);
	}

	public void changeFormat(int width, int height, int bitRate, int frameRate) {
		if ( m_encoder_width  == width
			&& m_encoder_height == height
			&& m_encoder_bitrate == bitRate
			&& m_encoder_frameRate  == frameRate) {
			MLog.d("changeFormat but all same");
			return;
		}
		if ( m_encoder_width  == width
			&& m_encoder_height == height
			&& m_encoder_bitrate != bitRate
			&& m_encoder_frameRate  == frameRate) {
			MLog.d(TAG, "changeFormat changeBitrate:"+ m_encoder_bitrate +"->"+bitRate);
			super.changeFormat(width, height, bitRate, frameRate);
			changeBitrate(bitRate);
		} else {
			// stop joins the worker, which runs onReleaseEncoder and clears the conversion
			// buffers, so restarting rebuilds them at the new size.
			stop();
			super.changeFormat(width, height, bitRate, frameRate);
			start();
		}
	}
	private synchronized void changeBitrate(int bitrate) {
		if (mVideoEncoder != null) {
			mVideoEncoder.changeBitrate(bitrate);
		}
	}

	public byte[] mNewByte = null;
	public byte[] mNewByte2 = null;
	@Override
	public synchronized void onCreateEncoder() {
		// A previous encoder is released before the field is replaced.
		if (mVideoEncoder != null) {
			mVideoEncoder.release();
		}
		mVideoEncoder = FFmpegJni.getVideoEncoder();
		int result = mVideoEncoder.init(m_encoder_width, m_encoder_height, m_encoder_bitrate, m_encoder_frameRate);
		if (result < 0) {
			mVideoEncoder.release();
		}
	}

	/**
	 * One 500000-byte output buffer is reused for every encoded frame, so each encode overwrites
	 * what the previous putOutData call was given.
	 */
	public OutDataVideo outData = new OutDataVideo(new byte[500 * 1000]);
	public void onEncode(OutDataVideo input) {
		if (mNewByte == null || mNewByte.length < input.raw_w* input.raw_h*3/2) {
			// Sized to the largest frame seen so far; an I420 frame needs width*height*3/2 bytes, e.g.
			// 1280x720 gives 1382400.
			mNewByte = new byte[input.raw_w* input.raw_h*3/2];
		}
		YuvUtil.nv21ToI420(input.data, input.raw_w, input.raw_h, mNewByte);
		// Scaling is chosen by a width or height mismatch.
		if (m_encoder_height != input.raw_h || m_encoder_width != input.raw_w) {
			// Allocated once at the configured size; because onReleaseEncoder nulls it, a format
			// change reallocates it on restart.
			if (mNewByte2 == null) {
				mNewByte2 = new byte[m_encoder_width* m_encoder_height*3/2];
			}
			YuvUtil.scaleI420(mNewByte, input.raw_w, input.raw_h, mNewByte2, m_encoder_width, m_encoder_height, 0);
			if (mVideoEncoder != null) {
				// encode returns the number of bytes written; zero or a negative result emits
				// nothing.
				outData.size = mVideoEncoder.encode(mNewByte2, outData.data);
				if (outData.size > 0) {
					putOutData(outData);
				}
			}
		} else {
			if (mVideoEncoder != null) {
				outData.size = mVideoEncoder.encode(mNewByte, outData.data);
				if (outData.size > 0) {
					putOutData(outData);
				}
			}
		}
	}

	@Override
	public synchronized void onReleaseEncoder() {
		if (mVideoEncoder != null) {
			mVideoEncoder.release();
			mVideoEncoder = null;
		}

		mNewByte = null;
		mNewByte2 = null;
	}

	@Override
	public synchronized void forceIFrame() {
		if (mVideoEncoder != null) {
			mVideoEncoder.requestIFrame();
		}
	}
}
