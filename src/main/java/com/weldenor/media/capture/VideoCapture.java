/*
 * Abstract video capture node holding the camera ID, rotation, preview view and requested size and
 * frame rate. Subclasses open the device with these values and must implement changeCaptureParam.
 */
package com.weldenor.media.capture;

import android.view.View;

import com.weldenor.media.base.impl.ModuleDDNode;
import com.weldenor.media.config.Config;

abstract public class VideoCapture extends ModuleDDNode {
    public static final int CAPTURE_W = 1280;
    public static final int CAPTURE_H = 720;

    /**
     * These are requested values; VideoCaptureAndroid picks the closest size the camera supports,
     * so actual frames may differ.
     */
    public int mCaptureWidth = CAPTURE_W;
    public int mCaptureHeight = CAPTURE_H;
    public int mCaptureFPS = 30;
    public int mCameraID = 0;
    public View mVideoView;

    /**
     * Passed by VideoCaptureAndroid to setCameraDisplayOrientation as a Surface.ROTATION_*
     * constant, not a number of degrees.
     */
    public int mRotation = 0;

    public int getCameraID() {
        return mCameraID;
    }

    public int getRotation() {
        return mRotation;
    }

    public View getTextureView() {
        return mVideoView;
    }

    public void setTextureView(View mVideoView) {
        this.mVideoView = mVideoView;
    }

    public VideoCapture(int mCameraID, int mRotation, View mVideoView) {
        this.mCameraID = mCameraID;
        this.mRotation = mRotation;
        this.mVideoView = mVideoView;
    }

    /**
     * Takes width and height from the config but leaves mCaptureFPS at its default of 30.
     */
    public VideoCapture(int mCameraID, int mRotation, View mVideoView, Config.CaptureCapture cp) {
        this.mCameraID = mCameraID;
        this.mRotation = mRotation;
        this.mVideoView = mVideoView;
        this.mCaptureHeight = cp.capture_height;
        this.mCaptureWidth = cp.capture_width;
    }


    public abstract void changeCaptureParam(int width, int height, int fps);

}
