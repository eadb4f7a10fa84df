/*
 * Runs an android.hardware.Camera preview into the render view held by the base class, which may
 * be a TextureView or a SurfaceView. start() passes mVideoView to setPreviewDisplaySurface. That
 * method attaches the camera at once if the surface already exists, and it registers a listener
 * that attaches on creation and releases on destruction. The camera is opened lazily on first
 * attach, and stop() releases it and nulls mCamera so the next attach reopens it. onCreate starts
 * preview and onDestroy stops it; setTextureView stops before swapping a non-null view, then
 * starts again.
 */
package com.weldenor.media.capture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.weldenor.media.config.Config;
import com.weldenor.media.log.MLog;

import java.io.IOException;

public class VideoCaptureHISI extends VideoCapture {

    public final String TAG = VideoCaptureHISI.class.getSimpleName();

    /**
     * Null whenever no camera is held; set by the two attach helpers and cleared only by stop().
     */
    public Camera mCamera = null;

    /**
     * Holder and callback last registered for a SurfaceView, kept so switching views can
     * unregister the old callback before adding a new one.
     */
    private SurfaceHolder mCallbackHolder = null;
    private SurfaceHolder.Callback mSurfaceCallback = null;

    public VideoCaptureHISI(int cameraID, int rotation, View render, Config.CaptureCapture capture) {
        super(cameraID, rotation, render,capture);
    }

    /**
     * Opens the camera for mCameraID only if none is held, then points the preview at the holder
     * and starts it; an IOException is printed and preview stays stopped.
     */
    private void setCameraSurfaceHolder(SurfaceHolder holder){
        if (mCamera==null){
            mCamera = Camera.open(mCameraID);
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            MLog.d(TAG, "onSurfaceTextureAvailable mCamera==null");
        }
    }

    /**
     * Same as setCameraSurfaceHolder, but targets a SurfaceTexture from a TextureView.
     */
    private void setCameraSurfaceTexture(SurfaceTexture surfaceTexture){
        if (mCamera==null){
            mCamera = Camera.open(mCameraID);
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewTexture(surfaceTexture);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            MLog.d(TAG, "onSurfaceTextureAvailable mCamera==null");
        }
    }

    private void setPreviewDisplaySurface(View renderview) {
        if(renderview!=null){
            if(renderview instanceof TextureView){
                MLog.d(TAG,"setPreviewDisplaySurface");
                TextureView textureview = (TextureView)renderview;
                // A texture that already exists gets no onSurfaceTextureAvailable call for itself,
                // so the camera must be attached here.
                if(textureview.isAvailable()){
                    MLog.d(TAG,"mVideoView isAvailable");
                    setCameraSurfaceTexture(textureview.getSurfaceTexture());
                }
                textureview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                        MLog.d(TAG, "onSurfaceTextureAvailable");
                        setCameraSurfaceTexture(surfaceTexture);

                    }
                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                    }
                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Releases the camera before the texture goes away, so a later available
                        // event reopens it.
                        stop();
                        return false;
                    }
                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                    }
                });
            }else if(renderview instanceof SurfaceView){
                SurfaceView surfaceview = (SurfaceView)renderview;
                // A valid surface means surfaceCreated has already fired, so attach now rather
                // than waiting for the callback.
                if(surfaceview.getHolder().getSurface().isValid()) {
                    setCameraSurfaceHolder(surfaceview.getHolder());
                }
                // Without this, each start() on a SurfaceView would add another callback to the
                // previous holder.
                if (mCallbackHolder != null && mSurfaceCallback != null) {
                    mCallbackHolder.removeCallback(mSurfaceCallback);
                }
                mCallbackHolder = surfaceview.getHolder();
                mSurfaceCallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder){
                        MLog.d(TAG, "surfaceCreated");
                        setCameraSurfaceHolder(holder);
                    }
                    @Override
                    public void surfaceChanged(SurfaceHolder holder,int format, int width, int height){
                    }
                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder){
                        stop();
                    }
                };
                mCallbackHolder.addCallback(mSurfaceCallback);
            }
        }
    }

    /**
     * Clears the preview callback, texture and display before stopping and releasing. If any call
     * throws, the exception is printed and mCamera keeps its value.
     */
    private void stop() {
        try {
            if (mCamera != null) {
                MLog.d(TAG, "stopRecording()");
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewTexture(null);
                mCamera.setPreviewDisplay(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    public void setTextureView(View dst) {
        // A null dst skips the release; start() then attaches only if mVideoView is non-null after
        // the base call.
        if(dst!=null){
            stop();
        }
        super.setTextureView(dst);
        start();
    }

    public void start(){
        if(mVideoView != null){
            MLog.d(TAG,"startCamera mCameraID="+mCameraID);
            setPreviewDisplaySurface(mVideoView);
        }
    }

    @Override
    public void changeCaptureParam(int width, int height, int fps) {

    }
}
