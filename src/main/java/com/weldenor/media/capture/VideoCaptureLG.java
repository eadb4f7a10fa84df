/*
 * A capture variant that adds no behaviour of its own. Its constructor takes no capture config,
 * each override only delegates to VideoCapture, and changeCaptureParam ignores its arguments.
 */
package com.weldenor.media.capture;

import android.view.View;

public class VideoCaptureLG extends VideoCapture {

    public final String TAG = VideoCaptureLG.class.getSimpleName();

    public VideoCaptureLG(int cameraID, int rotation,View render) {
        super(cameraID, rotation,render);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTextureView(View dst) {
        super.setTextureView(dst);
    }

    @Override
    public void changeCaptureParam(int width, int height, int fps) {

    }
}
