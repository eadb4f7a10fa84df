/*
 * Android camera capture that keeps the base camera setup but forces a YV12 preview format and
 * reports a camera buffer size of 6.
 */
package com.weldenor.media.capture;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.View;

import com.weldenor.media.config.Config;

public class VideoCaptureWHD extends VideoCaptureAndroid{

    public VideoCaptureWHD(int cameraID, int rotation,  View render,Config.CaptureCapture capture) {
        super(cameraID, rotation, render,capture);
    }

    @Override
    public void setCameraParameters(Camera.Parameters parameters, Camera.Size previewSize) {
        super.setCameraParameters(parameters,previewSize);
        // Set after the base call so it replaces whatever preview format the base class chose.
        parameters.setPreviewFormat(ImageFormat.YV12);
    }

    @Override
    public int getCameraBufferSize() {
        return 6;
    }
}
