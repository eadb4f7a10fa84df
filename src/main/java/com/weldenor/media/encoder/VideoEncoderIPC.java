package com.weldenor.media.encoder;

import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.dahuanet.StreamModule;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;

/**
 * Takes an encoded stream from a network SDK channel and rebuilds whole frames from its packets.
 * create sends the channel's resolution, frame rate capped at 25, bitrate, H.264 mode, an I-frame
 * interval of two seconds' worth of frames and a bitrate-control mode, then starts real-time play
 * with this object as callback. onData treats packets beginning with a three-byte marker as frame
 * starts, reads the frame length via DHMedia, and emits the frame directly, caches it to await
 * more packets, or splits off the remainder and feeds it back recursively. Packets without the
 * marker are appended to the cache until the expected length is reached.
 */
public class VideoEncoderIPC extends VideoEncoder<OutDataVideo,OutDataVideo> implements StreamModule.StreamCallback {
	public final String TAG = VideoEncoderIPC.class.getSimpleName();
	public OutDataVideo outData = new OutDataVideo();

	public EncodeModule mEncodeModule;
	public StreamModule mStreamModule;

	public int chn = 0;
	/**
	 * Holds one partial frame: cache_len counts valid bytes and request_len is the full frame
	 * length expected, 0 when none is pending.
	 */
	public byte[] cache = new byte[500 * 1024];
	public int cache_len;
	public int request_len;
	/**
	 * Holds the byte value 0xF1.
	 */
	public byte F1 = (byte)Integer.parseInt("f1", 16);

	public VideoEncoderIPC(int channel, int width, int height, int bitRate, int frameRate, String codecId){
		super(width, height, bitRate, frameRate, codecId);
		chn = channel;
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
		if(mEncodeModule != null){
			mEncodeModule.updateResolve(m_encoder_width,m_encoder_height, chn);
			// The cap is written back into the field, so later configuration and logging see 25
			// instead of the requested rate.
			if (m_encoder_frameRate > 25) m_encoder_frameRate = 25;
			mEncodeModule.updateFps(m_encoder_frameRate,chn);
			mEncodeModule.updateBitRate(m_encoder_bitrate,chn);

			MLog.d(TAG, "setEncodeConfig chn=" + chn + " w=" + m_encoder_width + " h=" + m_encoder_height + " fps=" + m_encoder_frameRate + " bitrate=" + m_encoder_bitrate);

			mEncodeModule.setEncodeConfig();
		}
	}

	@Override
	public void create() {
		super.create();
		MLog.d(TAG, "create VideoEncoderIPC");
		mEncodeModule = NetSDKLib.getInstance().getEncodeModule();
		if( mEncodeModule != null ){
			mEncodeModule.updateResolve(m_encoder_width,m_encoder_height, chn);
			if (m_encoder_frameRate > 25) m_encoder_frameRate = 25;
			mEncodeModule.updateFps(m_encoder_frameRate,chn);
			mEncodeModule.updateBitRate(m_encoder_bitrate,chn);

			mEncodeModule.updateMode("H.264",chn);
			// Two seconds of frames, e.g. 25 fps gives an interval of 50.
			mEncodeModule.updateIFrameInterval(m_encoder_frameRate * 2,chn);
			mEncodeModule.updateBitRateControl(0,chn);

			MLog.d(TAG, "setEncodeConfig chn=" + chn + " w=" + m_encoder_width + " h=" + m_encoder_height + " fps=" + m_encoder_frameRate + " bitrate=" + m_encoder_bitrate);

			mEncodeModule.setEncodeConfig();
		}

		mStreamModule = NetSDKLib.getInstance().createStreamModule();
		if(mStreamModule != null){
			mStreamModule.startRealPlay(chn, this);
		}
	}

	@Override
	public void forceIFrame() {

	}

	public int getChannel() {
		return chn;
	}

	@Override
	public void onData(byte[] data, int length) {
		if (data == null || length < 0 || length > data.length) {
			MLog.e(TAG, "invalid data length " + length);
			return;
		}
		// A marker needs more than four bytes so that data[4], the frame type, can be read.
		boolean is_new_header = false;
		if(length > 4
				&& ((byte) 0x44 == data[0])
				&& ((byte) 0x48 == data[1])
				&& ((byte) 0x41 == data[2])){
			is_new_header = true;
		}

		if(is_new_header){
			// packets with frame type 0xF1 are skipped
			if(F1 == data[4]){
				return;
			}
			int frame_len = DHMedia.getLengthByDHData(data,length);
			// An unusable length resets both counters, dropping any partly cached frame.
			if (frame_len <= 0 || frame_len > cache.length || length - frame_len > cache.length) {
				MLog.e(TAG, "invalid frame length " + frame_len + " for packet length " + length);
				request_len = 0;
				cache_len = 0;
				return;
			}
			request_len = frame_len;

			// Example: a 3000-byte packet with a 1200-byte frame emits bytes 0..1199 and re-feeds
			// the other 1800; with a 5000-byte frame the 3000 bytes are cached to wait for more.
			if(request_len == length){
				outData.data = data;
				outData.offset = 0;
				outData.size = length;
				putOut(outData, 0);
			}else if(request_len > length){
				// Copying from position 0 overwrites any earlier unfinished frame, so a new marker
				// abandons it.
				System.arraycopy(data, 0, cache, 0, length);
				cache_len = length;
			}else{
				outData.data = data;
				outData.offset = 0;
				outData.size = request_len;
				putOut(outData, 0);

				byte[] rest = new byte[length - request_len];
				System.arraycopy(data, request_len, rest, 0, rest.length);
				request_len = 0;
				cache_len = 0;
				onData(rest, rest.length);
			}
		}else{
			// The strict comparison rejects a packet that would fill the cache exactly; the packet
			// is dropped and the cache is left as it was.
			if((cache_len + length) < cache.length) {
				System.arraycopy(data, 0, cache, cache_len, length);
				cache_len = cache_len + length;
				// Bytes left over after a complete frame are handled again as a new packet.
				if(request_len > 0 && request_len <= cache_len){
					outData.data = cache;
					outData.offset = 0;
					outData.size = request_len;
					putOut(outData, 0);

					cache_len = cache_len - request_len;
					if(cache_len > 0){
						byte[] rest = new byte[cache_len];
						System.arraycopy(cache, request_len, rest, 0, cache_len);
						request_len = 0;
						cache_len = 0;
						onData(rest, rest.length);
					}
				}
			}else{
				MLog.e("too big");
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops real-time play; the encode settings already sent are left unchanged.
		super.onDestroy();
		if(mStreamModule != null){
			mStreamModule.stopRealPlay();
		}
	}
}
