package com.weldenor.media.encoder;

import com.weldenor.media.base.impl.OutDataVideo;
import com.libyuv.util.YuvUtil;

/**
 * Variant whose input is already in the YV12 layout, so frames skip NV21 conversion: a frame of a
 * different size is scaled into mNewByte, one that matches is passed to encode_yu12 directly, and
 * output goes through the inherited buffer.
 */
public class VideoEncoderFFmpegWHD extends VideoEncoderFFmpeg {

	public VideoEncoderFFmpegWHD(int width, int height, int bitRate, int frameRate) {
		super(width, height, bitRate, frameRate);
	}

	@Override
	public void onEncode(OutDataVideo input) {
		if (m_encoder_height != input.raw_h || m_encoder_width != input.raw_w) {
			// Sized from the configured dimensions, not the input; onReleaseEncoder clears it, so
			// a format change reallocates it.
			if (mNewByte == null) {
				mNewByte = new byte[m_encoder_width* m_encoder_height*3/2];
			}
			YuvUtil.scaleYV12(input.data, input.raw_w, input.raw_h, mNewByte, m_encoder_width, m_encoder_height, 0);
			if (mVideoEncoder != null) {
				outData.size = mVideoEncoder.encode_yu12(mNewByte, outData.data);
				if (outData.size > 0) {
					putOutData(outData);
				}
			}
		} else {
			if (mVideoEncoder != null) {
				outData.size = mVideoEncoder.encode_yu12(input.data, outData.data);
				if (outData.size > 0) {
					putOutData(outData);
				}
			}
		}
	}
}
