/*
 * Queues incoming video frames for a background worker thread that encodes them and forwards both
 * the encoded output and the raw frame. onDataIn queues a frame only while canEncode is set and
 * the FrameRateController accepts its timestamp; any other frame is forwarded unencoded at once.
 * The worker creates the encoder, forwards leftover queued frames, enables encoding, then polls
 * the queue until stopped, and finally disables encoding, drains the queue and releases the
 * encoder. Subclasses supply the three encoder hooks, which all run on the worker thread, and send
 * encoded output on index 0 through putOutData, while raw frames go out on mCaptureIndex.
 */
package com.weldenor.media.encoder;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.FrameRateController;

import java.util.LinkedList;

public abstract class VideoEncoderBase extends VideoEncoder<OutDataVideo, OutDataVideo> {
	public final String TAG = this.getClass().getSimpleName();

	public FrameRateController frameRateController;
	public VideoEncoderBase(int width, int height, int bitRate, int frameRate) {
		super(width, height, bitRate, frameRate);
		// Rebuilt in changeFormat as well, so frame filtering always follows the current frame
		// rate.
		frameRateController = new FrameRateController(frameRate);
	}

	public Thread mThread = null;
	public EncoderRunnable mRunnable = null;
	public final LinkedList<OutDataVideo> inputList = new LinkedList<>();
	/**
	 * Written only by the worker while holding the inputList lock; onDataIn reads it once without
	 * the lock and checks it again under the lock before queuing.
	 */
	public boolean canEncode = false;
	public int mCaptureIndex = 1;
	public void changeFormat(int width, int height, int bitRate, int frameRate) {
		super.changeFormat(width, height, bitRate, frameRate);
		frameRateController = new FrameRateController(frameRate);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stop();
	}

	public void putOutData(OutDataVideo outData){
		putOut(outData, 0);
	}

	/**
	 * Reuses an existing thread object and starts it only if it is not alive; after stop the field
	 * is null, so a fresh runnable and thread are made.
	 */
	public void start() {
		MLog.d(TAG, "start");
		if (mThread == null) {
			mRunnable = new EncoderRunnable();
			mThread = new Thread(mRunnable);
		}
		if (!mThread.isAlive()) {
			mRunnable.isRunning = true;
			mThread.start();
		}
		MLog.d(TAG, "start end");
	}

	/**
	 * Clearing isRunning lets the loop finish its current poll, and join waits for the final drain
	 * and onReleaseEncoder, so the encoder is released before stop returns.
	 */
	public void stop() {
		MLog.d(TAG, "stop");
		if (mThread != null) {
			if (mRunnable != null) {
				mRunnable.isRunning = false;
			}
			try {
				mThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mThread = null;
		}
		MLog.d(TAG, "stop end");
	}

	public class EncoderRunnable implements Runnable {
		public volatile boolean isRunning = false;

		private EncoderRunnable() {}

		@Override
		public void run() {
			Thread.currentThread().setName("encoder-thread");
			// If stop ran before the thread began, the worker returns without ever creating an
			// encoder.
			if (!isRunning) {
				return;
			}
			onCreateEncoder();
			synchronized (inputList) {
				while (!inputList.isEmpty()) {
					OutDataVideo frame = inputList.removeFirst();
					putOut(frame, mCaptureIndex);
				}
				canEncode = true;
			}
			while (isRunning) {
				OutDataVideo input = null;
				synchronized (inputList) {
					if (!inputList.isEmpty()) {
						input = inputList.removeFirst();
					}
				}
				if (input != null) {
					// Encoding happens before the raw frame is forwarded, so a subclass's encoded
					// output for a frame is emitted ahead of that frame.
					onEncode(input);
					putOut(input, mCaptureIndex);
				}
				if (isRunning) {
					try {
						// Polls at twice the frame rate in whole milliseconds, e.g. 25 fps gives
						// 500/25 = 20 ms between polls.
						Thread.sleep(500 / m_encoder_frameRate);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Clearing canEncode under the lock makes onDataIn's second check fail, so later
			// frames bypass the queue instead of being left in it.
			synchronized (inputList) {
				canEncode = false;
				while (!inputList.isEmpty()) {
					OutDataVideo frame = inputList.removeFirst();
					putOut(frame, mCaptureIndex);
				}
			}
			onReleaseEncoder();
			MLog.d(TAG, "encoder put thread end");
		}
	}

	@Override
	public void onDataIn(OutDataVideo input) {
		if (canEncode && frameRateController.IsValidFrame(input.time)) {
			synchronized (inputList) {
				if (canEncode) {
					inputList.add(input);
					return;
				}
			}
			putOut(input, mCaptureIndex);
		} else {
			putOut(input, mCaptureIndex);
		}
	}

	abstract public void onCreateEncoder();
	abstract public void onEncode(OutDataVideo input);
	abstract public void onReleaseEncoder();
}
