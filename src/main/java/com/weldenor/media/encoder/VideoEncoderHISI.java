package com.weldenor.media.encoder;

import android.media.MediaFormat;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.TS2000Helper;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.video.IVideoControl;

/**
 * Obtains already-encoded video from a numbered hardware channel through the platform
 * video-control service and forwards it. onCreate connects to the service, registers encoder
 * settings for the channel with the helper, adds this object as the channel's stream listener and
 * starts the stream; onStreamData then forwards each matching packet on index 0. changeFormat only
 * sends a new settings request while the stream keeps running, and onDestroy stops the stream,
 * removes the listener and withdraws the request.
 */
public class VideoEncoderHISI extends VideoEncoder<OutDataVideo,OutDataVideo> implements IVideoControl.IStreamListener {
	public final String TAG = VideoEncoderHISI.class.getSimpleName();

	public int mChannel = 0;
	public OutDataVideo outData = new OutDataVideo();

	public VideoEncoderHISI(int channel, int width, int height, int bitRate, int frameRate, String codecId){
		super(width, height, bitRate, frameRate, codecId);
		mChannel = channel;
	}

	private void startCapture() {
		// With a non-positive bitrate no settings request is sent and no listener is registered,
		// so no data ever arrives.
		if (m_encoder_bitrate <= 0) {
			MLog.e(TAG, "start but mBitRate=" + m_encoder_bitrate);
			return;
		}
		// An HEVC format string selects "H.265"; any other value, including null, selects "H.264".
		String encType = MediaFormat.MIMETYPE_VIDEO_HEVC.equals(m_encoder_format)? "H.265": "H.264";
		// The I-frame interval is 60 when b_use_I_frame is set, otherwise 0xFFFF.
		TS2000Helper.EncoderData data = new TS2000Helper.EncoderData(mChannel, m_encoder_width, m_encoder_height, m_encoder_bitrate, m_encoder_frameRate, b_use_I_frame?60: 0xFFFF, encType);
		TS2000Helper.addRequest(data);

		Weldenor.getIVideoControl().addCameraChannel(mChannel, this);
		Weldenor.getIVideoControl().startStream(mChannel);
	}

	private void stopCapture() {
		Weldenor.getIVideoControl().stopStream(mChannel);
		Weldenor.getIVideoControl().removeCameraChannel(mChannel);
	}

	public void changeFormat(int width, int height, int bitRate, int frameRate) {
		if (m_encoder_width  == width
				&& m_encoder_height == height
				&& m_encoder_bitrate == bitRate
				&& m_encoder_frameRate == frameRate) {
			MLog.d("changeFormat but all same");
			return;
		}
		super.changeFormat(width, height, bitRate, frameRate);

		String encType = MediaFormat.MIMETYPE_VIDEO_HEVC.equals(m_encoder_format)? "H.265": "H.264";
		TS2000Helper.EncoderData data = new TS2000Helper.EncoderData(mChannel, m_encoder_width, m_encoder_height, m_encoder_bitrate, m_encoder_frameRate, b_use_I_frame?60: 0xFFFF, encType);
		TS2000Helper.addRequest(data);
	}

	@Override
	public void forceIFrame() {
		Weldenor.getIVideoControl().forceIFrame(mChannel);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Weldenor.connectService(null);
		startCapture();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCapture();
		TS2000Helper.removeRequest(mChannel);
	}

	@Override
	public void onStreamData(int channel, byte[] streamData, int dataLen, int offset, int whatever) {
		if(channel == mChannel){
			// outData holds the callback's own array rather than a copy, and the offset argument
			// is ignored in favour of 0.
			outData.data = streamData;
			outData.offset = 0;
			outData.size = dataLen;
			putOut(outData, 0);
		}
	}

    public int getChannel(){
	    return mChannel;
    }
}
