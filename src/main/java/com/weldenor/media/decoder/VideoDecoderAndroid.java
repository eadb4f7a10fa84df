/*
 * Ties decoder start and stop to the life of the output surface. In onCreate, a TextureView or
 * SurfaceView starts the decoder at once if its surface already exists. It also registers a
 * listener that starts the decoder when the surface is created and stops it when the surface is
 * destroyed, and a null view starts it right away. Here startThread and stopThread only notify the
 * callback, and subclasses override them to run real decoding. onDataIn forwards each buffer to
 * the abstract onReceiveData.
 */
package com.weldenor.media.decoder;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;

import java.nio.ByteBuffer;

public abstract class VideoDecoderAndroid extends VideoDecoder {

	public final String TAG = getClass().getSimpleName();
	public Runnable requestIRunnable;
	private SurfaceHolder.Callback surfaceCallback;
	public long streamId;
	public VideoDecoderAndroid(long mid,View textureView,VideoDecoderCallback callback) {
		// Every Android decoder gets a fixed maximum of 1920x1080 and a starting frame rate of 25.
		super(1920, 1080, 25, textureView,callback);
		this.streamId = mid;
	}

	private void initView(){
		if (textureView instanceof TextureView){
			TextureView view = (TextureView) textureView;
			if (view.isAvailable()) {
				startThread();
			}
			view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
				@Override
				public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
					MLog.i(TAG, "onSurfaceTextureAvailable");
					startThread();
				}

				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

				}

				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
					MLog.i(TAG, "onSurfaceTextureDestroyed");
					stopThread();
					// Returning false tells TextureView not to release the SurfaceTexture itself.
					return false;
				}

				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture surface) {

				}
			});
		}else if (textureView instanceof SurfaceView){
			SurfaceView view = (SurfaceView) textureView;
			if (view.getHolder().getSurface().isValid()) {
				startThread();
			}
			surfaceCallback = new SurfaceHolder.Callback() {
				@Override
				public void surfaceCreated(SurfaceHolder surfaceHolder) {
					MLog.i(TAG, "surfaceCreated ");
					startThread();
				}

				@Override
				public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

				}

				@Override
				public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
					MLog.i(TAG, "surfaceDestroyed ");
					stopThread();
				}
			};
			// The callback is kept in a field so onDestroy can remove exactly this instance from
			// the holder.
			view.getHolder().addCallback(surfaceCallback);
		} else if (textureView == null){
			//为了兼容纯接口模式 直接返回可用
			startThread();
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the callback first means a surface event that arrives after teardown no longer
		// reaches startThread or stopThread.
		if (textureView instanceof SurfaceView && surfaceCallback != null) {
			((SurfaceView) textureView).getHolder().removeCallback(surfaceCallback);
			surfaceCallback = null;
		}
		stopThread();
	}


	public void requestIFrame() {
		if (textureView != null) {
			// One Runnable is created lazily and reused, so repeated requests post the same
			// object.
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
			// View.post runs the Runnable on the view's UI thread, so onNeedIFrame is delivered
			// there whichever thread asked.
			textureView.post(requestIRunnable);
		}
		else {
			MLog.e(TAG, "requestIFrame but textureView == null");
		}
	}

	public void startThread() {
		MLog.i(TAG, "startThread mid=" + streamId);
		if(mCallback!= null){
			mCallback.onDecoderReady();
		}
	}

	public void stopThread() {
		MLog.i(TAG, "stopThread mid=" + streamId);
		if(mCallback != null){
			mCallback.onDecoderRelease();
		}
	}

	@Override
	public void onDataIn(InputBufferData dataIn) {
		onReceiveData(dataIn.buffer,dataIn.len,dataIn.playLoad);
	}

	/**解码**/
	public abstract boolean onReceiveData(ByteBuffer buffer, int len, int playLoad);

	
}
