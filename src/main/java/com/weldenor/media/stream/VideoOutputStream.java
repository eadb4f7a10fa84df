/*
 * Manages one camera capture and a capped set of encoded output streams fed from it, each keyed by
 * its sender's stream id. startUpStream either builds a new OutputStream, wiring capture to
 * encoder and encoder to sender, or reconfigures an existing one with a level the config picks for
 * the target bitrate. The mArray list is the shared registry that every lookup, stats call and
 * release walks. The config must exist before init runs, create must be called before the capture
 * starts, and release destroys the capture, then each stream, then empties the list.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.capture.VideoCapture;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSender;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoder;
import com.weldenor.media.encoder.VideoEncoderAndroid;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.encoder.VideoEncoderFFmpeg;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.util.ArrayList;

public class VideoOutputStream extends BaseIOStream{
	public final String TAG = getClass().getSimpleName();
	public VideoCapture mCapture = null;
	public Config mConfig;
	/**
	 * Pairs one encoder with one sender, plus the level and stats record they share; either member
	 * may be null, and each accessor then returns 0 or does nothing.
	 */
	public class OutputStream {
		public VideoEncoder mEncoder = null;
		public DistSender mSender = null;
		public StreamLevel streamLevel;
		public StreamInfoVideo info = new StreamInfoVideo();
		public void create(StreamLevel streamLevel) {
			MLog.i(TAG,"node list create OutputStream mid="+getStreamID());
			this.streamLevel = streamLevel;
			// The info record takes its mid from the sender, so a stream without a sender keeps
			// whatever mid the record started with.
			if(mSender != null) {
				mSender.create();
				info.setMid(mSender.getStreamID());
			}

			if(mEncoder != null) {
				mEncoder.create();
				// Maps the encoder's MIME type to the short codec name used in stats; any other
				// format leaves the info format unchanged.
				String format = mEncoder.getFormat();
				if("video/avc".equals(format)) {
					info.setFormat("h264");
				} else if("video/hevc".equals(format)) {
					info.setFormat("h265");
				}
			}

			info.setDirection("up");//default
		}
		public void release() {
			MLog.i(TAG,"node list release OutputStream mid="+getStreamID());
			// The capture is shared by all streams and outlives this one, so the encoder is
			// unlinked from it before encoder and sender are destroyed.
			if(mCapture != null) {
				mCapture.unlink(mEncoder);
			}
			if(mEncoder != null) {
				mEncoder.destroy();
			}
			if(mSender != null) {
				mSender.destroy();
			}
		}
		public StreamLevel getStreamLevel() { return streamLevel; }
		public void setStreamLevel(StreamLevel streamLevel) { this.streamLevel = streamLevel;}

		public void setBitRate(int bitrate) {
			if(mEncoder != null) {
				mEncoder.setBitrate(bitrate);
			}
		}

		public int getBitRate() {
			if(mEncoder != null) {
				return mEncoder.getBitrate();
			}

			return 0;
		}

		/**
		 * This id is the key that every mArray lookup compares against; a stream without a sender
		 * reports 0.
		 */
		public long getStreamID() {
			if(mSender != null) {
				return mSender.getStreamID();
			}

			return 0;
		}

		public int getEncoderHeight() {
			if(mEncoder == null) { return 0; }

			return mEncoder.getEncoderHeight();
		}

		/**
		 * Both encoder and sender receive the same width, height, fps and bitrate, and the stored
		 * level is replaced even when both are null.
		 */
		public void changeFormat(StreamLevel streamLevel, int targetBitrate) {
			this.streamLevel = streamLevel;
			int width = streamLevel.getWidth();
			int height = streamLevel.getHeight();
			int fps = streamLevel.getFps();
			if(mEncoder != null) {
				mEncoder.changeFormat(width, height, targetBitrate, fps);
			}
			if(mSender != null) {
				mSender.changeFormat(width, height, targetBitrate, fps);
			}
		}

		/**
		 * Fills and returns the same info object on each call, so earlier returns see later
		 * updates; resolution is refreshed from the encoder every time, rates only when the window
		 * is positive.
		 */
		public StreamInfo getInfo(long mediaTimeMSDiff) {
			// A window of 0 (a one-shot read) measures no rates.
			if(mSender != null && mediaTimeMSDiff > 0) {
				long sizeDiff = mSender.getDataSumDiff();
				// Bytes over milliseconds times 8 gives kbit/s, e.g. 250000 bytes in 2000 ms is
				// 1000 kbit/s.
				long bitrate = sizeDiff*8/mediaTimeMSDiff;
				long fpsSum = mSender.getDataFpsDiff();
				// Frames times 1000 over milliseconds gives frames per second, e.g. 50 frames in
				// 2500 ms is 20 fps.
				long fps = fpsSum * 1000 / mediaTimeMSDiff;
				info.setBitrate((int)bitrate);
				info.setFps((int)fps);
			}
			if(mEncoder != null) {
				int width = mEncoder.getEncoderWidth();
				int height = mEncoder.getEncoderHeight();
				info.setResolution(width, height);
			}
			return info;

		}
	}

	/**
	 * Registry of live output streams, searched linearly by stream id; startUpStream refuses new
	 * entries once its size reaches getSupportMaxChn.
	 */
	public ArrayList<OutputStream> mArray = new ArrayList<OutputStream>();

	/**
	 * mConfig is assigned before init because init reads the capture settings from it.
	 */
	public VideoOutputStream(int cameraID, int rotation, View view, Config config) {
		mConfig = config;
		init(cameraID, rotation, view);
	}
	/**
	 * Subclasses override this to build a different capture or none at all; changeCapture also
	 * calls it to rebuild for another camera.
	 */
	public void init(int cameraID, int rotation, View view) {
		mCapture = new VideoCaptureAndroid(cameraID, rotation , view, mConfig.mCaptureCapture);
	}

	public void create() {
		MLog.i(TAG,"node list ######################################## create "+ TAG);
		if(mCapture != null) {
			mCapture.create();
		}
	}

	public void release() {
		MLog.i(TAG,"node list ######################################## release "+TAG);
		// stop all OutputStream
		if(mCapture != null){
			// The capture is destroyed first; each stream's release then unlinks its encoder from
			// that same capture object before the list is cleared.
			mCapture.destroy();
		}
		for(OutputStream out:mArray) {
			out.release();
		}
		mArray.clear();
	}

	/**
	 * Rebuilds the capture for another camera while keeping rotation, view and every existing
	 * encoder link. The new capture is the stream's own kind (init); only encoders fed by the
	 * capture (VideoEncoderBase) are linked to it, the device encoders take no frames from it.
	 */
	public void changeCapture(int camera) {
		if(mCapture != null) {
			if (mCapture.getCameraID()==camera) {
				MLog.d(TAG,"changeCapture but no change, cameraId=" + camera);
				return;
			}
			int rotation = mCapture.getRotation();
			View view = mCapture.getTextureView();

			// init overwrites mCapture without releasing it, so the old capture has to be
			// destroyed before the call.
			mCapture.destroy();
			init(camera, rotation, view);
			VideoCapture newCapture = mCapture;
			for (OutputStream out : mArray) {
				if (out.mEncoder instanceof VideoEncoderBase) {
					newCapture.link((VideoEncoderBase) out.mEncoder);
					((VideoEncoderBase) out.mEncoder).link(newCapture, 1);
				}
			}
			// The new capture is started only after every encoder link is in place.
			mCapture.create();
		}
	}

	/**
	 * Falls back to old, which may be null, when there is no stream config; otherwise the config
	 * chooses a level from old and the bitrate.
	 */
	public StreamLevel getStreamLevel(StreamLevel old,int targetBitrate) {
		StreamLevel level = old;
			if(mConfig!=null&&mConfig.mStreamConfig!=null) {
				level = mConfig.mStreamConfig.getStreamLevelByBitrate(true, old, targetBitrate);
			}

		return level;
	}

	//===========================================new bitrate ctrl start=========================================
	public int getSupportMaxChn() {
		// Cap on live output streams checked by startUpStream; subclasses raise it to 3.
		return 2;
	}
	/**
	 * Releases and removes only the first stream whose id matches; an unknown id does nothing.
	 */
	public void releaseOutStream(long mid) {
		OutputStream out = null;
		for(OutputStream tem:mArray) {
			if(tem.getStreamID()==mid) {
				out = tem;
				break;
			}
		}
		if(out != null) {
			MLog.d(TAG,"releaseOutStream mid="+mid);
			out.release();
			mArray.remove(out);
		}
	}
	public void startUpStream(long mid, int targetBitrate, StreamLevel level, boolean useHWEncoder, NetManager netManager) {
		startUpStream(mid,targetBitrate,level,useHWEncoder,netManager, 0);
	}
	/**
	 * A non-positive bitrate is rejected. An unknown id creates a stream if the cap and a level
	 * allow it, and a known id is reconfigured in place. For example, with the cap at 2 and two
	 * streams live, a third id is refused while either existing id can still change bitrate. mode
	 * reaches createOutputStreamAndroid as bitrateCtrlDataType.
	 */
	public void startUpStream(long mid, int targetBitrate, StreamLevel level, boolean useHWEncoder, NetManager netManager, int mode) {
		if(targetBitrate<=0) {
			MLog.e(TAG,"startUpStream but bitrate="+targetBitrate);
			return;
		}
		OutputStream stream = getOutputStream(mid);
		if(stream==null) {
			if (mArray.size() >= getSupportMaxChn()) {
				MLog.e(TAG,"createOutputStream no support more "+getSupportMaxChn()+" stream");
				return;
			}
			if (level == null) {
				// With no previous level, the config chooses from the bitrate alone.
				level = getStreamLevel(null, targetBitrate);
			}
			if (level == null) {
				MLog.e(TAG,"startUpStream but no stream level for bitrate="+targetBitrate);
				return;
			}
			MLog.d(TAG,"add stream "+mid+" bitrate="+targetBitrate+" config:"+level);
			createOutputStreamAndroid(level, targetBitrate, mid, useHWEncoder, netManager, mode);
		} else {
			if (level == null) {
				level = getStreamLevel(stream.streamLevel, targetBitrate);
			}
			if(level!=null) {
				MLog.d(TAG,"change stream "+mid+" bitrate="+targetBitrate+" config:"+level);
				stream.changeFormat(level, targetBitrate);
			}
		}
	}
	/**
	 * Builds a hardware or FFmpeg encoder and a sender at the level's size and fps, links capture
	 * and encoder in both directions and the encoder on to the sender, then creates and registers
	 * the stream. The base version ignores bitrateCtrlDataType; subclasses use it to pick
	 * channels.
	 */
	public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType) {
		OutputStream out = new OutputStream();
		if(useHWEncoder) {
			out.mEncoder = new VideoEncoderAndroid(level.getWidth(), level.getHeight(), bitrate, level.getFps());
		} else {
			out.mEncoder = new VideoEncoderFFmpeg(level.getWidth(), level.getHeight(), bitrate, level.getFps());
		}

		out.mSender = new DistSenderDD(mid, 1,
				level.getFps(), level.getWidth(), level.getHeight(), 0, bitrate,
				105, netManager);
		mCapture.link((VideoEncoderBase)out.mEncoder);
		((VideoEncoderBase)out.mEncoder).link(mCapture, 1);
		((VideoEncoderBase)out.mEncoder).link((DistSenderDD)out.mSender, 0);

		// create runs only after all links exist and before the stream becomes visible in mArray.
		out.create(level);

		mArray.add(out);
	}

	/**
	 * A target of 0 releases and drops the stream. Any other value, negative included,
	 * reconfigures it, and nothing changes if no level is found.
	 */
	public void changeUpStream(OutputStream stream, int targetBitrate, StreamLevel level) {
		if(stream != null) {
			if (targetBitrate == 0) {
				stream.release();
				mArray.remove(stream);
			} else {
				if (level == null) {
					level = getStreamLevel(stream.streamLevel, targetBitrate);
				}
				if (level != null) {
					MLog.d(TAG, "change stream " + stream.getStreamID() + " bitrate=" + targetBitrate + " config:" + level);
					stream.changeFormat(level, targetBitrate);
				}
			}
		}
	}
	/**
	 * One entry per live stream, in list order, all measured over the same window.
	 */
	public ArrayList<StreamInfo> getInfoList(long mediaTimeMSDiff) {
		ArrayList<StreamInfo> infos = new ArrayList<>();
		for(OutputStream out:mArray) {
			infos.add(out.getInfo(mediaTimeMSDiff));
		}

		return infos;
	}
	@Override
	public StreamInfo getInfo(long timeMs) {
		return super.getInfo(timeMs);
	}
	// return bitrate sum
	public int getBitrateAll() {
		// Adds the encoders' configured bitrates, not measured send rates; streams without an
		// encoder add 0.
		int bitrateAll = 0;
		for(OutputStream out:mArray) {
			if(out!=null) {
				bitrateAll = bitrateAll + out.getBitRate();
			}
		}
		return bitrateAll;
	}

	/**
	 * Returns 0 both for an unknown id and for a stream that has no encoder.
	 */
	public int getBitrate(long streamID) {
		int bitrate = 0;
		for(OutputStream out:mArray) {
			if(out.getStreamID()==streamID) {
				bitrate = out.getBitRate();
				break;
			}
		}

		return bitrate;
	}

	/**
	 * Returns whether a stream with this id exists; only the first match is asked for a key frame.
	 */
	public boolean forceIFrame(long streamID) {
		boolean isFound = false;
		for(OutputStream out:mArray) {
			if(out.getStreamID()==streamID) {
				out.mEncoder.forceIFrame();
				isFound = true;
				break;
			}
		}

		return isFound;
	}

	public int getOutStreamSize() {
		if(mArray != null) {
			return mArray.size();
		}

		return 0;
	}

	/**
	 * Returns the first stream whose sender id matches, or null; startUpStream uses the null to
	 * decide between create and change.
	 */
	public OutputStream getOutputStream(long streamID) {
		for(OutputStream out:mArray) {
			if(out.getStreamID()==streamID) {
				return out;
			}
		}

		return null;
	}
	//===========================================new bitrate ctrl end=========================================

	public int getCameraID(){
		if(mCapture == null) {
			return 0;
		} else {
			return  mCapture.getCameraID();
		}
	}

	public View getTextureView() {
		if(mCapture == null) {
			return null;
		} else {
			return  mCapture.getTextureView();
		}
	}

	public void setTextureView(View view) {
		if(mCapture != null) {
			mCapture.setTextureView(view);
		}
	}
}
