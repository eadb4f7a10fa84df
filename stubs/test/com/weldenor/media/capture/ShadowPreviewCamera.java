package com.weldenor.media.capture;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the device's camera behind android.hardware.Camera (a Robolectric shadow over its
 * own ShadowCamera, which gives no pictures). While pictures are on (a board the start or a test
 * presents) a previewing camera delivers a picture in its preview format every frame time of its
 * fps range, as the clock runs, on the looper of the thread that started the preview (the camera's
 * event thread). A callback with buffers gets each picture in the next queued buffer, and none
 * while no buffer is queued. The picture is flat grey, its brightness counting the frames.
 */
@Implements(Camera.class)
public class ShadowPreviewCamera extends ShadowCamera {
    public static volatile boolean pictures;
    @RealObject
    private Camera camera;
    private final Queue<byte[]> buffers = new ConcurrentLinkedQueue<>();
    private volatile boolean callback, withBuffer;
    private volatile int generation;
    private int frames;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        if (pictures) {
            // Pictures go to the looper of the thread that calls startPreview, or the main looper
            // if it has none, unlike Android's Camera, which calls back on the thread open() ran
            // on.
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            Handler handler = new Handler(looper);
            int run = ++generation;
            handler.postDelayed(() -> deliver(handler, run), frameTime());
        }
    }

    @Implementation
    @Override
    protected void stopPreview() {
        generation++;
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        generation++;
        super.release();
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        callback = cb != null;
        withBuffer = false;
        super.setPreviewCallback(cb);
    }

    @Implementation
    @Override
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        callback = cb != null;
        withBuffer = true;
        super.setPreviewCallbackWithBuffer(cb);
    }

    @Implementation
    @Override
    protected synchronized void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
        super.addCallbackBuffer(buffer);
    }

    private void deliver(Handler handler, int run) {
        if (run != generation) {
            return;
        }
        if (callback && pictures) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            byte[] picture = withBuffer ? buffers.poll() : new byte[size.width * size.height
                    * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
            if (picture != null) {
                int luma = Math.min(size.width * size.height, picture.length);
                Arrays.fill(picture, 0, luma, (byte) (16 + frames++ % 220));
                Arrays.fill(picture, luma, picture.length, (byte) 128);
                invokePreviewCallback(picture);
            }
        }
        handler.postDelayed(() -> deliver(handler, run), frameTime());
    }

    /** One frame time of the preview fps range (scaled by 1000 once an app has set it). */
    private long frameTime() {
        int[] range = new int[2];
        camera.getParameters().getPreviewFpsRange(range);
        int fps = range[1] >= 1000 ? range[1] / 1000 : range[1];
        return 1000 / Math.max(fps, 1);
    }
}
