/*
 * Decoder variant that hands the encoded stream to a native path instead of decoding in Java. It
 * registers itself with the SDK's video control on create and unregisters on destroy, so key-frame
 * requests from that path arrive through onRequestIFrame.
 */
package com.weldenor.media.decoder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.video.IVideoControl;

import java.nio.ByteBuffer;

public class VideoDecoderAndroid3519A extends VideoDecoderAndroid implements IVideoControl.I3519aMsgListener  {


	public final String TAG = VideoDecoderAndroid3519A.class.getSimpleName();
	public Handler mHandler;

	public VideoDecoderAndroid3519A(long mid, View textureView, VideoDecoderCallback callback) {
		super(mid, textureView, callback);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Weldenor.getIVideoControl().set3519aEventListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Weldenor.getIVideoControl().set3519aEventListener(null);
	}

	@Override
	public boolean onReceiveData(ByteBuffer buffer, int len, int playLoad) {
		// After the native send returns, the buffer goes straight back through onAddCache; every
		// call returns true.
		WeldenorJni._sendStreamTo3519(buffer, len);
		if(mCallback != null){
			mCallback.onAddCache(buffer);
		}
		return true;
	}


	@Override
	public void onRequestIFrame() {
		MLog.d(TAG,"3519a onRequestIFrame");
		requestIFrame();
	}
	@Override
	public void requestIFrame() {
		// Unlike the parent, this needs no view. Off the main thread it posts to a lazily created
		// main-looper Handler, and on the main thread it calls onNeedIFrame directly.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			//非主线程执行
			if(requestIRunnable == null){
				requestIRunnable = new Runnable() {
					@Override
					public void run() {
						if(mCallback != null){
							mCallback.onNeedIFrame();
						}
					}
				};
			}
			if(mHandler == null){
				mHandler = new Handler(Looper.getMainLooper());
			}
			mHandler.post(requestIRunnable);
		}else{
			if(mCallback != null){
				mCallback.onNeedIFrame();
			}
		}
	}


}
