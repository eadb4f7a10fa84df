/*
 * Captures camera preview frames with the legacy Android Camera API on its own HandlerThread,
 * which is started and stopped as the preview surface appears and disappears. Frames use a fixed
 * set of callback byte arrays with pooled OutDataVideo wrappers. Each frame is handed, without
 * copying, to every linked output with a reference count. When the last output releases it,
 * childHandler gives the array back to the camera and the wrapper back to mDataListOut. Callback
 * buffers are only queued once something links (readyData). mLock serialises opening, closing and
 * buffer setup.
 */
package com.weldenor.media.capture;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.weldenor.media.base.Node;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.config.Config;
import com.weldenor.media.log.MLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VideoCaptureAndroid extends VideoCapture {
    public final String TAG = getClass().getSimpleName();
    /**
     * The preview size chosen in startCamera. It sets the dimensions of new wrappers and the byte
     * size of each callback buffer, so it must be set before addCameraBuffer runs.
     */
    public Camera.Size size;
    public Camera mCamera = null;
    /**
     * Held by startCamera, stopCamera and readyData, so buffers are never added while the camera
     * is being opened or released.
     */
    public ReentrantLock mLock = new ReentrantLock();

    /**
     * Pool of idle frame wrappers. It is used from the preview callback, the handler and
     * addCameraBuffer, so every access synchronises on the list itself.
     */
    public final LinkedList<OutDataVideo> mDataListOut = new LinkedList<OutDataVideo>();

    public PreviewCallback mPreviewCallback = new PreviewCallback();
    public HandlerThread cameraThread;
    public Handler childHandler = null;
    /**
     * Stays false until the first link. While false, startCamera queues no callback buffers, so
     * buffer-mode preview delivers no frames.
     */
    public boolean isNeedData = false;

    public class PreviewCallback implements Camera.PreviewCallback {

        private PreviewCallback() {
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (null == data) {
                return;
            }
            OutDataVideo outData;
            synchronized (mDataListOut) {
                // pollFirst returns null on an empty pool instead of throwing.
                outData = mDataListOut.pollFirst();
            }
            if (outData == null) {
                // The pool ran dry, for example when consumers hold more frames than there are
                // buffers. The new wrapper is tagged with this captureID, or onDataIn would never
                // recycle it.
                MLog.e(TAG, "onPreviewFrame new OutDataVideo");
                outData = new OutDataVideo(size.width, size.height);
                outData.setCaptureID(captureID);
            }
            outData.data = data;
            outData.time = System.currentTimeMillis();
            // A return of 0 means there were no outputs to wait for, so the array goes straight
            // back to the camera here. Otherwise, the final release in onDataIn does this through
            // childHandler.
            if (putOutDataAllWithoutCopy(outData) == 0) {
                camera.addCallbackBuffer(outData.data);
                // Cleared so an idle wrapper never points at an array the camera may be filling
                // again.
                outData.data = null;
                synchronized (mDataListOut) {
                    mDataListOut.add(outData);
                }
            }
        }
    }

    /**
     * Converts a screen rotation constant into the display orientation the camera needs. For a
     * front camera mounted at 270 with ROTATION_90: (270+90)%360 = 0, then (360-0)%360 = 0. The
     * extra step mirrors the result. For a back camera at 90 with ROTATION_0: (90-0+360)%360 = 90.
     * Any other constant is treated as 0 degrees.
     */
    public static void setCameraDisplayOrientation(int screenOrientation, int cameraId, Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (screenOrientation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        try {
            MLog.d("VideoCapture", "setDisplayOrientation=" + result + " CameraInfo=" + info.orientation + " rotationDegrees" + screenOrientation);
            camera.setDisplayOrientation(result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void link(Node<OutDataVideo, ?> outQueue, int priority) {
        readyData();
        super.link(outQueue, priority);
    }

    @Override
    public int link(Node<OutDataVideo, ?> outQueue) {
        readyData();
        return super.link(outQueue);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPreviewDisplaySurface(mVideoView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy and before stopThread, so surface callbacks that fire later do
        // not restart or stop the camera again.
        isDestroy = true;
        stopThread();
    }

    /**
     * Number of wrappers and callback byte arrays added on each call to addCameraBuffer.
     */
    public int getCameraBufferSize() {
        return 6;
    }

    /**
     * Identity of this capture instance, stored in every wrapper it creates. onDataIn ignores
     * frames carrying any other ID.
     */
    public int captureID = this.hashCode();

    @Override
    public void onDataIn(OutDataVideo inData) {
        // Called once for each release of a frame. decFlag counts down from the output count set
        // in putOutDataAllWithoutCopy. Only the call that reaches 0, on a wrapper from this
        // instance, posts it to the camera thread for recycling. That hop keeps camera calls and
        // the pool on one looper.
        if (inData.decFlag() == 0 && captureID == inData.getCaptureID()) {
            childHandler.sendMessage(childHandler.obtainMessage(0, inData));
        }
    }

    /**
     * The count is armed before any putIn, so an output that releases quickly cannot drive it to 0
     * while other outputs are still pending. A null slot counts toward the total and is released
     * at once through onDataIn. Example: outputs [A, null, B] set the flag to 3, the null slot
     * brings it to 2, and A and B must both release.
     */
    public int putOutDataAllWithoutCopy(OutDataVideo outData) {
        Object[] objs = mOutQueueList.getArray();
        outData.setFlag(objs.length);
        for (Object obj : objs) {
            if (obj == null) {
                onDataIn(outData);
                continue;
            }
            ((Node<OutDataVideo, ?>) obj).putIn(outData);
        }
        return objs.length;
    }

    /**
     * Expects fps in the camera's scale of frames per second × 1000. The first range is the
     * baseline even if it does not contain fps. Only enclosing ranges are scored, by the sum of
     * distances of both ends, and only a strictly smaller score replaces the best, so ties keep
     * the earlier range. Example with 30000 and ranges [15000,15000], [15000,30000],
     * [30000,30000]: the baseline scores 30000, the second range scores 15000 and the third scores
     * 0, giving [30000,30000]. A null or empty list gives {0,0}.
     */
    public static int[] findClosestEnclosingFpsRange(int fps, List<int[]> ranges) {
        MLog.d("Searching for closest fps range from " + fps);
        if (ranges != null && ranges.size() != 0) {
            int[] closest = ranges.get(0);
            int lowDiff = Math.abs(closest[0] - fps);
            int highDiff = Math.abs(closest[1] - fps);
            int closestDiff = lowDiff + highDiff;
            Iterator iterator = ranges.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    int[] range = (int[]) iterator.next();
                    MLog.d("support range:" + range[0] + " " + range[1]);
                    // Only a range that encloses fps is scored.
                    if (range[0] <= fps && range[1] >= fps) {
                        lowDiff = Math.abs(range[0] - fps);
                        highDiff = Math.abs(range[1] - fps);
                        int diff = lowDiff + highDiff;
                        MLog.d("abs is " + diff + " curRange is " + range[0]);
                        if (diff < closestDiff) {
                            closestDiff = diff;
                            closest = range;
                            MLog.d("a better range has been found: w=" + range[0] + ",h=" + range[1]);
                        }
                    }
                }

                MLog.d("The closest fps range is 0=" + closest[0] + ",1=" + closest[1]);
                return closest;
            }
        } else {
            return new int[]{0, 0};
        }
    }

    public void setCameraParameters(Camera.Parameters parameters, Camera.Size previewSize) {
        MLog.d(TAG, "setCameraParameters " + mCaptureFPS);
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        // Android preview fps ranges are expressed in thousandths of a frame per second, hence the
        // × 1000.
        int[] fpsRange = findClosestEnclosingFpsRange(mCaptureFPS * 1000, fpsRanges);
        parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        MLog.d(TAG, "width from size is " + previewSize.width + " height from size is " + previewSize.height);
        // NV21 uses 12 bits per pixel, so addCameraBuffer later sizes each 1280×720 buffer at 1280
        // × 720 × 12 / 8 = 1382400 bytes.
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
    }

    /**
     * Picks the supported size with the smallest sum of width and height differences; the first
     * size wins a tie. Example for 1280×720: 1920×1080 scores 640 + 360 = 1000, while an exact
     * 1280×720 scores 0. A request for 704×576 returns 640×480 as soon as that size is seen. The
     * supported list must not be empty, since get(0) runs first.
     */
    public static Camera.Size getBestViewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int idx = 0;
        int diff = Math.abs((sizes.get(idx).height - height)) + Math.abs((sizes.get(idx).width - width));
        for (int i = 0; i < sizes.size(); i++) {
            int newDiff = Math.abs((sizes.get(i).height - height)) + Math.abs((sizes.get(i).width - width));
            if (newDiff < diff) {
                diff = newDiff;
                idx = i;
            }
            MLog.d("width is **** " + sizes.get(i).width + "   height is *** " + sizes.get(i).height);
            if (sizes.get(i).width == 640 && sizes.get(i).height == 480 && height == 576 && width == 704) {
                return sizes.get(i);
            }
        }
        return sizes.get(idx);
    }

    public boolean isDestroy = false;

    /**
     * Decides when the camera thread starts. With no view, the camera starts at once without a
     * preview target. A TextureView or SurfaceView starts it now if its surface is already usable,
     * and also gets a listener that starts and stops it with the surface. Any other View type
     * never starts the camera.
     */
    public void setPreviewDisplaySurface(View videoView) {
        if (videoView == null) {
            MLog.d(TAG, "setPreviewDisplaySurface VideoView == null");
            if (!isDestroy) startThread();
            return;
        }
        if (videoView instanceof TextureView) {
            final TextureView textureView = (TextureView) videoView;
            if (textureView.isAvailable() && !isDestroy) {
                startThread();
            }
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (!isDestroy)
                        startThread();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (!isDestroy)
                        stopThread();
                    return false;
                }
            });
        } else if (videoView instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) videoView;
            if (surfaceView.getHolder().getSurface().isValid() && !isDestroy) {
                startThread();
            }
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (!isDestroy)
                        stopThread();
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (!isDestroy)
                        startThread();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format,
                                           int width, int height) {
                }
            });

        }
    }

    public VideoCaptureAndroid(int cameraId, int mRotation, View videoView, Config.CaptureCapture cp) {
        super(cameraId, mRotation, videoView, cp);

    }

    @Override
    public void setTextureView(View mVideoView) {
        // Only the first non-null view is accepted; later calls are logged and ignored, so the
        // surface listener is registered once.
        if (this.mVideoView == null) {
            super.setTextureView(mVideoView);
            setPreviewDisplaySurface(mVideoView);
        } else {
            MLog.e(TAG, "all ready has mVideoView");
        }
    }

    /**
     * Creates the thread only when none exists and starts it only if it is not running, because a
     * Thread cannot be started twice. childHandler is built on the new looper before startCamera,
     * so the camera opens on this thread and release messages are handled there.
     */
    public void startThread() {
        if (cameraThread == null) {
            cameraThread = new HandlerThread("camera capture", Process.THREAD_PRIORITY_FOREGROUND) {
                @Override
                public void onLooperPrepared() {
                    childHandler = new Handler(cameraThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // Once the camera has been released, a returned wrapper is neither
                            // recycled nor pooled, and its array is dropped.
                            if (mCamera != null) {
                                OutDataVideo outData = (OutDataVideo) msg.obj;
                                mCamera.addCallbackBuffer(outData.data);
                                synchronized (mDataListOut) {
                                    mDataListOut.add(outData);
                                }
                            }
                        }
                    };
                    MLog.d(TAG, "startCamera" + mCameraID);
                    startCamera();
                }

                @Override
                public void run() {
                    // super.run returns only after the looper quits, so stopCamera runs on the
                    // same thread that opened the camera.
                    super.run();
                    MLog.d(TAG, "stopCamera" + mCameraID);
                    stopCamera();
                }
            };
        }
        if (!cameraThread.isAlive()) cameraThread.start();
    }

    /**
     * Does nothing if a camera is already open. Steps run in order: open, clear any earlier
     * preview, choose the size, apply parameters and orientation, queue buffers if an output is
     * linked, set the callback and preview target, then start the preview. Any exception along the
     * way releases the camera and resets mCamera to null.
     */
    public void startCamera() {
        mLock.lock();
        try {
            if (mCamera == null) {
                mCamera = Camera.open(mCameraID);
                if (mCamera == null) {
                    MLog.e(TAG, "Camera.open == null, mCameraID=" + mCameraID);
                    return;
                }
                try {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallbackWithBuffer(null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
                Camera.Parameters parameters = mCamera.getParameters();
                size = getBestViewSize(parameters, mCaptureWidth,
                        mCaptureHeight);
                setCameraParameters(parameters, size);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                // Reads a fresh Parameters object only to list white balance modes. AUTO is set on
                // the local copy only when the device supports it.
                List<String> list = mCamera.getParameters().getSupportedWhiteBalance();

                if (list != null) {
                    if (list.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                    }
                }
                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                mCamera.setParameters(parameters);
                setCameraDisplayOrientation(mRotation, mCameraID, mCamera);
                // Must come after size is set above, since addCameraBuffer sizes its arrays from
                // it.
                if (isNeedData) addCameraBuffer(parameters);
                mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
                // With a null view, neither branch runs and preview starts without a display
                // target.
                if (mVideoView instanceof TextureView) {
                    TextureView mTextureView = (TextureView) mVideoView;
                    mCamera.setPreviewTexture(mTextureView.getSurfaceTexture());
                } else if (mVideoView instanceof SurfaceView) {
                    SurfaceView mSurfaceView = (SurfaceView) mVideoView;
                    mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                }
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Each iteration adds one wrapper to the pool and queues one byte array with the camera. The
     * pool and the camera's queue therefore grow by getCameraBufferSize() on every call.
     */
    private void addCameraBuffer(Camera.Parameters parameters) {
        MLog.d(TAG, "addCameraBuffer" + this);
        int bufferSize = size.width * size.height
                * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat())
                / 8;
        int bufferCount = getCameraBufferSize();
        for (int i = 0; i < bufferCount; i++) {
            OutDataVideo outData = new OutDataVideo(size.width, size.height);
            outData.setCaptureID(captureID);
            synchronized (mDataListOut) {
                mDataListOut.add(outData);
            }
            mCamera.addCallbackBuffer(new byte[bufferSize]);
        }
    }

    /**
     * The flag is checked again under mLock, so concurrent links queue buffers only once. If the
     * camera is already open, buffers are added here; otherwise startCamera adds them when it
     * opens. Nothing shown resets the flag.
     */
    private void readyData() {
        if (!isNeedData) {
            mLock.lock();
            if (!isNeedData) {
                isNeedData = true;
                if (mCamera != null) {
                    addCameraBuffer(mCamera.getParameters());
                }
            }
            mLock.unlock();
        }
    }


    /**
     * Callbacks are cleared before release, and mCamera is set to null so that later release
     * messages in handleMessage skip recycling.
     */
    public void stopCamera() {
        MLog.d(TAG, "stopCamera");
        mLock.lock();
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * quit ends the looper, and join waits until run has finished stopCamera. The field is then
     * cleared so the next startThread builds a new thread. This must not be called on the camera
     * thread itself, since join would wait on its own thread.
     */
    public void stopThread() {
        if (cameraThread != null) {
            cameraThread.quit();
            try {
                cameraThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cameraThread = null;
        }
    }

    @Override
    public void changeCaptureParam(int width, int height, int fps) {
    }

}
