/*
 * Captures microphone PCM on its own thread and HDMI PCM through the native loop callback, mixes
 * the two through the native two-buffer mixer when both are on, passes each result to the
 * AudioMixerListener, and can play queued buffers through an AudioTrack on a second thread. HDMI
 * frames arrive in onAudioStreamData. With the microphone on, they wait in audioHDMIDataList until
 * onMicRecordData takes one per microphone read, so the microphone thread sets the pace.
 * audioDataList is shared by the producers and the play thread and is guarded by synchronizing on
 * the list itself. The enable flags steer the routing, so they must be set before capture starts.
 */
package com.weldenor.sdk.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.weldenor.sdk.WeldenorJni;

import java.util.LinkedList;

/**
 * 音频录制混音接口,可以实现麦克风和HDMI音频混音，最后输出给AudioMixerListener
 */
public class AudioMixer  implements IAudioControl.IAudioStreamListener {
	public static final String TAG = "AudioMixer";
	/**
	 * Bytes per microphone read; the constructor replaces this default.
	 */
	public int mSingleReadLen = 1920;
	public int mSampleRate =48000;
	public int mSampleDepth =2;
	public boolean mEnableHDMIAudio = false;
	public boolean mEnableMicAudio  = false;
	/**
	 * When set, playback takes HDMI frames straight from onAudioStreamData, and microphone frames
	 * only reach the listener, never the play queue.
	 */
	public boolean mOnlyPlayHDMIAudio = false;

	public AudioRecord mMicAudioRecord = null;

	public AudioTrack mAudioTrack = null;

	/**
	 * Buffers waiting for the play thread, capped by addAudioToPlayList.
	 */
	public LinkedList<byte[]> audioDataList = new LinkedList<>();
	/**
	 * HDMI frames waiting to be paired with a microphone read, taken oldest first.
	 */
	public LinkedList<byte[]> audioHDMIDataList = new LinkedList<>();
	public Thread  audioPlayThread = null;
	public boolean exitPlayThread = false;

	public Thread  audioRecordThread = null;
	public boolean exitRecordThread = false;

	public AudioMixerListener mListener;

	/**
	 * 音频录制混音接口
	 * @param sampleRate 采样率,用来和HDMI输入匹配
	 */
	public AudioMixer(int sampleRate) {
		mSampleRate = sampleRate;
		// 1920 bytes is 960 16-bit mono samples, which is 20 ms at 48000 Hz. The divisor is an
		// integer: 16000 gives 48000/16000 = 3 and so 640 bytes, 44100 gives 1 and keeps 1920, and
		// any rate above 48000 makes it 0 and throws ArithmeticException.
		mSingleReadLen = 96 * 2 * 10;
		mSingleReadLen = mSingleReadLen /(48000/mSampleRate);
	}

	/**
	 * 增加播放队列，用来播放给回调
	 * @param data 输入数据
	 * @param offset 偏移
	 * @param length 长度
	 */
	private void addAudioToPlayList(byte[] data, int offset, int length){
		synchronized (audioDataList) {
			// A backlog is discarded whole rather than one buffer at a time: adding to a list of 6
			// clears it and leaves only the new buffer. This bounds latency when the consumer
			// falls behind.
			if (audioDataList.size() > 5) {
				Log.d(TAG, "onAudioData, but queue is full ");
				audioDataList.clear();
			}
			// The whole array is queued; offset and length are not used.
			audioDataList.add(data);
		}
	}

	/**
	 * 增加HDMI同步队列，用来给麦克风录音混音
	 * @param data 输入数据
	 * @param offset 偏移
	 * @param length 长度
	 */
	private void addAudioHDMIRecordList(byte[] data, int offset, int length){
		synchronized (audioHDMIDataList) {
			// Same cap as the play queue: a seventh frame clears the six stale ones.
			if (audioHDMIDataList.size() > 5) {
				Log.d(TAG, "addAudioHDMIRecordList, but queue is full ");
				audioHDMIDataList.clear();
			}
			audioHDMIDataList.add(data);
		}
	}

	/**
	 * 开启HDMI录音
	 */
	private void startHDMIAudioRecord(){
		// The callback is registered before native capture starts, so that early frames find a
		// listener in postDataFromNative.
		WeldenorJni.getIAudioControl().setAudioDataCallbackForLoop(this);
		WeldenorJni.getIAudioControl().startAudioInputFromHDMI();
	}

	/**
	 * 开启麦克风录音
	 */
	private void startMicAudioRecord(){
		int audioSource = MediaRecorder.AudioSource.MIC;
		int samplerate = mSampleRate;
		int channelConfig = AudioFormat.CHANNEL_IN_MONO;
		// mSampleDepth is passed directly as the AudioRecord encoding argument, and the minimum
		// buffer size for that rate and format is used.
		int audioFormat = mSampleDepth;

		int bufferSize = AudioRecord.getMinBufferSize(samplerate, channelConfig, audioFormat);
		//创建AudioRecord
		mMicAudioRecord =  new AudioRecord(audioSource, samplerate, channelConfig, audioFormat, bufferSize);
		//开始录制
		mMicAudioRecord.startRecording();
		// The thread reads from this local reference, so stopMicAudioRecord can null the field
		// while the thread finishes.
		final AudioRecord record = mMicAudioRecord;
		exitRecordThread = false;
		audioRecordThread = new Thread(new Runnable(){
			@Override
			public void run() {
				//定义缓冲
				while(!exitRecordThread) {
					// A fresh array is needed for each read because the buffer is handed on and
					// may sit in a queue; reusing one array would overwrite queued audio.
					byte[] pcmBuffer = new byte[mSingleReadLen];
					//从MIC保存数据到缓冲区
					int readSize = record.read(pcmBuffer, 0, mSingleReadLen);
					// Only AudioRecord.ERROR is retried, after 5 ms; any other return passes the
					// whole buffer on.
					if (readSize == AudioRecord.ERROR) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}

					onMicRecordData(pcmBuffer, 0, pcmBuffer.length);
				}
				Log.d(TAG, "audio record thread exit");
			}
		});
		audioRecordThread.start();
		
		


	}

	/**
	 * 设置是否采集HDMI音频
	 * @param enable 是否打开
	 */
	public void enableHDMIAudio(boolean enable){
		mEnableHDMIAudio = enable;
	}

	/**
	 * 停止HDMI录音
	 */
	private void stopHDMIAudioRecord(){
		WeldenorJni.getIAudioControl().stopAudioInputFromHDMI();
	}

	/**
	 * 停止麦克风录音
	 */
	private void stopMicAudioRecord(){
		// The recorder is stopped first and released only after the join, so the thread's read
		// never runs on a released recorder.
		AudioRecord record = mMicAudioRecord;
		if(mMicAudioRecord!=null) {
			mMicAudioRecord.stop();
			mMicAudioRecord = null;
		}

		exitRecordThread = true;
		if(audioRecordThread!=null){
			try {
				audioRecordThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			audioRecordThread =null;
		}
		if(record!=null){
			record.release();
		}
	}

	/**
	 * 设置是否采集麦克风音频
	 * @param enable 是否打开
	 */
	public void enableMicAudio(boolean enable){
		mEnableMicAudio = enable;
	}

	/**
	 * 录音开关回调函数
	 * @param micEnable
	 * @param hdmiEnable
	 */
	public void startAudioRecord(boolean micEnable, boolean hdmiEnable){
		// The flags are stored before either source starts, because onAudioStreamData and
		// onMicRecordData read them to choose their path.
		enableMicAudio(micEnable);
		enableHDMIAudio(hdmiEnable);
		if(micEnable){
			startMicAudioRecord();
		}
		if(hdmiEnable){
			startHDMIAudioRecord();
		}
	}

	/**
	 * 录音开关回调函数
	 * 开启麦克风和HDMI录音
	 */
	public void startAudioRecord(){

		// Uses the flags set earlier through enableMicAudio and enableHDMIAudio.
		if(mEnableMicAudio){
			startMicAudioRecord();
		}
		if(mEnableHDMIAudio){
			startHDMIAudioRecord();
		}

	}

	/**
	 * 录音开关回调函数
	 * 停止麦克风和HDMI录音
	 */
	public void stopAudioRecord(){
		// Both sources are stopped whatever the flags say.
		stopHDMIAudioRecord();
		stopMicAudioRecord();
	}


	@Override
	/**
	 * HDMI数据回调
	 */
	public void onAudioStreamData(byte[] data, int offset, int length) {
		//HDMI数据回调到Mixer
		byte[] cpy = new byte[length];
		// Native code may reuse its buffer after the callback, and the copy is queued, so it must
		// be owned here. After the copy the data starts at 0.
		System.arraycopy(data, offset, cpy, 0, length);
		//如果麦克风采集关的，服务用来直接数据混音直接播放并给回调
		if(!mEnableMicAudio) {
			// Without the microphone, each HDMI frame is both played and passed to the listener
			// unmixed.
			addAudioToPlayList(cpy, offset, length);
			onMixData(cpy, 0, length);
		}else{
			//只播放HDMI音频
			if(mOnlyPlayHDMIAudio) {
				addAudioToPlayList(cpy, offset, length);
			}
			//给麦克风录音混音使用
			addAudioHDMIRecordList(cpy, offset, length);
		}
	}

	/**
	 * Runs on the microphone thread once per read and pairs the read with at most one queued HDMI
	 * frame. If no frame is waiting, the microphone data goes on alone. A nonzero mixer return
	 * sends the HDMI frame on, and zero sends the microphone buffer.
	 */
	public void onMicRecordData(byte[] data, int offset, int length){
		byte[] mixData = null;
		byte[] hdmiMixData = null;
		//只播放HDMI音频
		if(mOnlyPlayHDMIAudio) {
			if(!mEnableHDMIAudio){
				//直接给回调
				onMixData(data, offset, length);
			}else{
				synchronized (audioHDMIDataList) {
					if (!audioHDMIDataList.isEmpty()) {
						hdmiMixData = audioHDMIDataList.remove(0);
					}
				}
				if(hdmiMixData==null){
					//如果没有取到，数据直接给回调
					onMixData(data, offset, length);
				}else{
					//将HDMI和麦克风的数据混一起，混完后给回调
					int mix_ret = WeldenorJni._audioMixerForTwo(data, hdmiMixData);
					//混音错误，直接播放HDMI
					if (mix_ret != 0 ) {
						mixData = hdmiMixData;
					}else{
						mixData = data;
					}
					// In HDMI-only mode nothing is queued here, since onAudioStreamData already
					// queued the HDMI frame for playback.
					onMixData(mixData, 0, mixData.length);
				}
			}
		}else{

			if(!mEnableHDMIAudio) {
				addAudioToPlayList(data, offset, length);
				//直接给回调
				onMixData(data, offset, length);
			}
			else {
				synchronized (audioHDMIDataList) {
					if (!audioHDMIDataList.isEmpty()) {
						hdmiMixData = audioHDMIDataList.remove(0);
					}
				}
				if(hdmiMixData==null){
					addAudioToPlayList(data, offset, length);
					//直接给回调
					onMixData(data, offset, length);
				}else{
					//将HDMI和麦克风的数据混一起，混完后给回调
					int mix_ret = WeldenorJni._audioMixerForTwo(data, hdmiMixData);
					//混音错误，直接播放HDMI
					if (mix_ret != 0 ) {
						mixData = hdmiMixData;
					}else{
						mixData = data;
					}
					//混完后，新增混音队列
					addAudioToPlayList(mixData, 0, mixData.length);
					onMixData(mixData, 0, mixData.length);
				}
			}
		}

	}

	/**
	 * Called on the microphone thread or on the native HDMI callback thread, so the listener must
	 * handle both.
	 */
	public void onMixData(byte[] data, int offset, int length){
		if(mListener!=null){
			mListener.onAudioData(data, offset, length);
		}
	}
	/**
	 * 是否播放纯HDMI音频
	 * @param enable 是否打开开关
	 */
	public void onlyPlayHDMIAudio(boolean enable){
		mOnlyPlayHDMIAudio = enable;
	}

	/**
	 * 设置混音回调用
	 * @param listener
	 */
	public void setAudioMixerListener(AudioMixerListener listener){
		mListener = listener;
	}

	/**
	 *  启动混音回调，用HDMI或者HDMI+AI数据播放
	 */
	public int startAudioLoop(){
		int ret = 0;

		// Tearing down any running loop first lets this be called again without leaving an old
		// track or a second play thread.
		stopAudioLoop();
		// 缓冲区大小
		int bufferSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		//创建AudioTrack
		mAudioTrack =  new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		//开始播放
		mAudioTrack.play();
		final AudioTrack track = mAudioTrack;

		exitPlayThread = false;

		audioPlayThread = new Thread(new Runnable(){
			@Override
			public void run() {
				Thread.currentThread().setName("AudioLoopPlayer");
				// When the queue is empty, the loop checks again at once without waiting. In
				// stream mode write blocks while the track buffer is full, which paces playback.
				while(!exitPlayThread) {
					byte[] playData =null;

					synchronized (audioDataList) {
						if (!audioDataList.isEmpty()) {
							playData = audioDataList.remove(0);
						}
					}
					if (playData == null) {
						continue;
					}
					track.write(playData, 0, playData.length);
				}
				Log.d(TAG, "audio play thread exit");
			}
		});
		audioPlayThread.start();

		return ret;
	}

	/**
	 * 停止混音回调
	 */
	public void stopAudioLoop(){
		
		// The play thread keeps its own track reference, so nulling the field here does not affect
		// a write in progress.
		if(mAudioTrack!=null) {
			mAudioTrack.stop();
			mAudioTrack = null;
		}
		
		exitPlayThread = true;
		if(audioPlayThread!=null){
			try {
				audioPlayThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			audioPlayThread  = null;
		}
		
		// Cleared after the join, so buffers left from this session are not played when the loop
		// restarts.
		synchronized (audioDataList) {
			audioDataList.clear();
		}
	}
	
}
