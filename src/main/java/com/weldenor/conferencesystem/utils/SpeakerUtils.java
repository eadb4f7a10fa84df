/*
 * Routes call audio among loudspeaker, earpiece, wired headset and Bluetooth, keeping the chosen
 * route in the shared static mStatus. init must run first: it fetches the proximity sensor and
 * AudioManager, builds the sensor listener, registers HeadPlugReceiver for plug and Bluetooth
 * broadcasts, and picks an initial route with updateAudioPlay. registerListener and
 * unregisterListener attach and detach the proximity listener; unregisterListener also drops the
 * receiver and the context. updateAudioPlay prefers a wired headset, then a connected Bluetooth
 * headset or A2DP device, then the loudspeaker.
 */
package com.weldenor.conferencesystem.utils;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.util.Log;

import unnamed.CommandParcel;

/**
 *
 * @Description: 声音输出设备类型
 */
public class SpeakerUtils {
	public static final String TAG =SpeakerUtils.class.getSimpleName();
	/**
	 * Values held by mStatus; MODE_HEADPHONE is the earpiece route set by
	 * setSpeakerphoneOn(false).
	 */
	public final static int MODE_SPEAKER = 0;
	public static final int MODE_HEADPHONE = 1;
	public static final int MODE_WIRE = 2;
	public static final int MODE_BLUETOOTH = 3;
	public static SensorEventListener sensorEventListener = null;

	public static Context mContext;
	public static Sensor mProximity;
	public static SensorManager sensorManager;
	public static AudioManager audioManager;
	public static HeadPlugReceiver speakerReceiver;
	
	public static int mStatus = MODE_SPEAKER;
	// 近距离感应
	public static void init(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mProximity= sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// 声明一个监听器
		sensorEventListener = new SensorEventListener() {
			// 当传感器精度改变时回调该方法
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
			@Override
			// 参数是封装了事件信息的SensorEvent对象
			public void onSensorChanged(SensorEvent event) {
				// Proximity changes switch between earpiece and loudspeaker only while no wired or
				// Bluetooth headset holds the route.
				if(mStatus != MODE_WIRE && mStatus != MODE_BLUETOOTH){//如果是蓝牙耳机或有线耳机连接时不改变
					float[] its = event.values;
					if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
						System.out.println(CommandParcel.newBuilder("its[0]:").append(its[0]).toString());
						// A reading of exactly 0.0 is treated as an object next to the sensor and
						// moves output to the earpiece; any other distance goes back to the
						// loudspeaker.
						if (its[0] == 0.0) {// 贴近手机
							setSpeakerphoneOn(false);
						} else {// 离开手机
							setSpeakerphoneOn(true);
						}
					}
				}
			}
		};
		mContext = context;
		speakerReceiver = new HeadPlugReceiver();
		IntentFilter filter = new IntentFilter();
		//插拔耳机广播
		filter.addAction("android.intent.action.HEADSET_PLUG");
		// 蓝牙设备连接状态改变广播
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);// 拔出耳机声音改变广播
		// The receiver is registered on the context given here, and unregisterListener removes it
		// from the same context.
		mContext.registerReceiver(speakerReceiver, filter);
		updateAudioPlay();
	}
	public static void changeToWireHeadset(){
		Log.d(TAG, "切换到有线耳机");
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(false);
		mStatus = MODE_WIRE;
	}
	
	public static void setSpeakerphoneOn(boolean enable ){
		if(enable ){
			Log.d(TAG, "扬声器播放");
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mStatus = MODE_SPEAKER;
		}else{
			// A null mContext, as after unregisterListener, leaves the route unchanged; otherwise
			// mContext is cast to Activity, so init must have received an Activity.
			if (mContext== null) {
				return;
			}
			Log.d(TAG, "听筒播放");
			((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			audioManager.setSpeakerphoneOn(false);
			audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			// Rewrites the voice-call volume with its current value, using the flag that
			// suppresses the sound and vibration of a volume change.
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			mStatus = MODE_HEADPHONE;
		}
 	}
	
	public static void unregisterListener() {
		sensorManager.unregisterListener(sensorEventListener);
		mContext.unregisterReceiver(speakerReceiver);
		// With mContext null, setSpeakerphoneOn(false) returns early until init runs again.
		mContext= null;
	}

	public static void registerListener() {
		sensorManager.registerListener(sensorEventListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public static void updateAudioPlay(){
		if(audioManager.isWiredHeadsetOn()){
			changeToWireHeadset();
		}else if(isBluetoothHeadsetEnabled()){
			handleBluetoothHeadSet(true);
		}else{
			setSpeakerphoneOn(true);
		}
	}

	public static boolean isBluetoothHeadsetEnabled(){
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(bluetoothAdapter == null){
			return false;
		}
		if(bluetoothAdapter.isEnabled()){
			// Either the headset (voice) profile or the A2DP (media) profile being connected
			// counts as a Bluetooth headset.
			int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) ;    // 蓝牙头戴式耳机，支持语音输入输出
			int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) ;          // 蓝牙音频传输
			if(headset == BluetoothProfile.STATE_CONNECTED || a2dp == BluetoothProfile.STATE_CONNECTED){
				Log.d(TAG, "当前蓝牙HEADSET连接");
				return true;
			}
		}
		return false;
	}


	public static void handleBluetoothHeadSet(boolean on) {
		if (on) {
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			audioManager.startBluetoothSco();
			audioManager.setBluetoothScoOn(true);
			audioManager.setSpeakerphoneOn(false);
			mStatus = MODE_BLUETOOTH;

		} else {
			// Turning off only stops SCO; mode and mStatus stay as they were, so the A2DP
			// disconnect branch follows with updateAudioPlay to pick a new route.
			audioManager.stopBluetoothSco();
			audioManager.setBluetoothScoOn(false);
		}
	}


	/**
	 * 耳机插拔和播放状态广播接收者
	 */
	public static class HeadPlugReceiver extends BroadcastReceiver {
		/**
		 * Private constructor: only SpeakerUtils.init creates the instance it registers.
		 */
		private HeadPlugReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("test___", "action: " + action);
			if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
				// Only the current A2DP profile state is read, not the broadcast's extras; states
				// other than connected or disconnected change nothing.
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// 是否断开蓝牙耳机连接
				if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_DISCONNECTED) {
					Log.d(TAG, "a2dp蓝牙耳机断开");
					handleBluetoothHeadSet(false);
					updateAudioPlay();
				}
				// 是否连接了蓝牙
				else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)) {
					Log.d(TAG, "a2dp蓝牙耳机连接");
					handleBluetoothHeadSet(true);
				}
			} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				Log.d(TAG, CommandParcel.newBuilder("ACTION_HEADSET_PLUG state: ").append(intent.getIntExtra("state", 0)).toString());
				// A state of 1 means plugged in and 0 means unplugged; a broadcast without the
				// extra is ignored. On unplug the mode returns to normal and updateAudioPlay may
				// pick Bluetooth or the loudspeaker.
				if (intent.hasExtra("state")) {
					// 耳机插入
					if (intent.getIntExtra("state", 0) == 1) {
						Log.d(TAG, "有线耳机插入");
						changeToWireHeadset();
					}
					// 耳机拔出
					else if (intent.getIntExtra("state", 0) == 0) {
						Log.d(TAG, "有线耳机断开");
						audioManager.setMode(AudioManager.MODE_NORMAL);
						updateAudioPlay();
					}
				}
			} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
				Log.d(TAG, "AudioManager.ACTION_AUDIO_BECOMING_NOISY");
			}

		}
	}
}
