/*
 * Connects media requests from the browser layer to a conference object and a stream layout, and
 * keeps each on-screen view tied to the stream that feeds it. A local camera view has a camera ID
 * of 0 or more and is reached through the capture VideoOutputStream that holds it as its texture
 * view. A remote view has a mid and camera ID -1 and is fed by a VideoInputStream. playCamera and
 * upVideo create or reuse one capture per camera, so a preview and several uploads can share it.
 * destroyRect and upVideo with bitrate 0 free a capture only when no uploads remain. The
 * constructor registers the proxy as the camera's change listener, so main-camera switches arrive
 * through onMainCameraChange.
 */
package com.weldenor.browser.device;

import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.view.View;

import com.weldenor.browser.mode.ForceIFrameParam;
import com.weldenor.browser.mode.PlayAudioParam;
import com.weldenor.browser.mode.PlayCameraParam;
import com.weldenor.browser.mode.PlayVideoParam;
import com.weldenor.browser.mode.SetFillColorParam;
import com.weldenor.browser.mode.UpAudioParam;
import com.weldenor.browser.mode.UpVideoParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Media;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

/**
 * 处理（Media）事件的代理，有些媒体功能需要根据各平台的不同作出差异化处理，解决一些共性的问题
 *
 */
public class MediaProxy implements Camera.CameraChange{
    /**
     * Uses the runtime class name, so each board subclass logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Stays null until setMediaCallback is called; upVideoExtra checks for null before each use.
     */
    public Media.MediaCallback mMediaCallback;

    public IConference mConference;      //会议
    public HiStreamLayout mHiStreamLayout;   //显示的内容
    public Camera mCameraInfo;

    /**
     * 构造函数，需要设置必要的参数
     *
     */
    public MediaProxy(HiStreamLayout mHiStreamLayout, IConference conference, Camera cameraInfo) {
        this.mHiStreamLayout = mHiStreamLayout;
        this.mConference = conference;
        this.mCameraInfo = cameraInfo;
        // From here on the Camera object calls back into this proxy; cameraInfo must be non-null
        // or construction fails.
        this.mCameraInfo.setCameraChange(this);
    }

    /**
     * 调整Rect的布局或者创建新的Rect
     *
     * @param rect Rect，见@see{com.weldenor.media.ui.Rect}
     */
    public void adjustRect(Rect rect) {
        mHiStreamLayout.adjustStreamLayout(rect);
    }

    /**
     * 清除Mid，Camera，置空会议终端
     *
     */
    public void clear() {
        mConference.release();
        mHiStreamLayout.removeAllStreamView();
    }

    /**
     * 创建VideoOutputStream并设置编码参数
     *
     * @param videoOutputStream VideoOutputStream
     * @param mid 分配的Mid
     * @param bitrate 比特率
     * @param streamLevel 编码等级
     * @param bHwEnable 是否打开硬编
     * @param protocol 类型
     */
    public void createOutStream(VideoOutputStream videoOutputStream, long mid, int bitrate, StreamLevel streamLevel, boolean bHwEnable, int protocol) {
        mConference.createOutStream(videoOutputStream, mid, bitrate, streamLevel, bHwEnable, protocol);
    }

    /**
     * 创建Rect
     *
     * @param rect Rect，见@see{com.weldenor.media.ui.Rect}
     * @return Rect，见@see{com.weldenor.media.ui.Rect}
     */
    public Rect createRect(Rect rect) {
        // Returns a new rect built by the layout from the argument's x, y, z, width, height and
        // screen ID, not the argument itself.
        return mHiStreamLayout.createRect(rect.getX(), rect.getY(), rect.getZ(), rect.getW(), rect.getH(), rect.getScreenId());
    }

    /**
     *
     * @param rect Rect，见@see{com.weldenor.media.ui.Rect}
     * @param bPreview 是否是本地视频预览
     * @return HiVideoView
     */
    public HiVideoView createVideoView(Rect rect, boolean bPreview) {
        // Board subclasses override this to choose a different addStreamLayout variant; every
        // view-creating path in this class goes through here.
        return mHiStreamLayout.addStreamLayout(rect, bPreview);
    }

    /**
     * 销毁Rect
     *
     * @param rectOld
     */
    public void destroyRect(Rect rectOld) {
        final HiVideoView hiVideoView;
        // A null rect is logged and ignored instead of failing.
        if (rectOld == null) {
            MLog.e(TAG, "destroyRect Rect==null!");
            return;
        }
        MLog.d(TAG, "destroyRect mRectOld=" + rectOld);
        hiVideoView = mHiStreamLayout.getStreamViewByRect(rectOld);
        if (hiVideoView == null) {
            MLog.e(TAG, "destroyRect mRectOld=" + rectOld.getWinID() + " no found");
            return;
        }
        // The view is marked releasable before any branch runs. In the shrink branch below the
        // view therefore stays releasable, so a later upVideo with bitrate 0 can remove it once
        // the last upload stops.
        hiVideoView.setRelease(true);
        // Camera ID 0 or more means a local preview; playVideo sets remote views to -1, which
        // sends them to the input-stream branch.
        if (hiVideoView.getCameraID() >= 0) {
            // 本地视频
            VideoOutputStream outputStream = mConference.getConfOutputStream(hiVideoView.getCameraID());
            if (outputStream != null) {
                // A non-zero upload count means the capture still feeds uploads. The view is
                // shrunk to 0 by 0 instead of removed. For example, destroying a preview while it
                // uploads to one mid leaves a hidden view and a running capture.
                if(outputStream.getOutStreamSize() != 0) {
                    //还在上传不能释放，只更改布局，置小
                    MLog.d(TAG, "destroyRect view no release, only change");
                    rectOld.setH(0);
                    rectOld.setW(0);
                    mHiStreamLayout.adjustStreamLayout(rectOld);
                }else {
                    MLog.d(TAG, "destroyRect view and OutputStream release");
                    // The stream is released before its view is removed, so the capture is never
                    // left writing to a detached view.
                    mConference.releaseOutStream(outputStream);
                    mHiStreamLayout.removeStreamView(hiVideoView);
                }
            }else {
                MLog.e(TAG, "destroyRect Rect no have VideoOutputStream");
                // No capture exists for the camera, so only the view is removed.
                mHiStreamLayout.removeStreamView(hiVideoView);
            }
        }else {
            //视频流
            VideoInputStream inputStream = mConference.getConfInputStream(hiVideoView.getMid());
            // A remote view is removed whether or not its input stream was still registered.
            if (inputStream != null) {
                mConference.releaseInStream(inputStream);
            }else {
                MLog.e(TAG, "destroyRect Rect no found InputStream");
            }
            mHiStreamLayout.removeStreamView(hiVideoView);
            MLog.d(TAG, "destroyRect Rect ");
        }
    }

    /**
     * 强制发送某个码流的I帧
     *
     * @param param 对应Mid的码流
     */
    public void forceIFrame(ForceIFrameParam param) {
        // Only the mid is taken from the parameter object.
        mConference.forceIFrame(param.getMid());
    }

    /**
     * 获取麦克风的强度
     *
     */
    public int getMicIntensity() {
        return mConference.getMicIntensity();
    }

    public boolean getCameraExtraInfo() {
        // The base proxy reports no extra capture; the HISI3798 variant overrides this with an
        // HDMI check.
        return false;
    }

    public boolean getCameraInfo() {
        // Always reports that the main camera information is available.
        return true;
    }

    /**
     * Camera发生切换工作镜头
     */
    @Override
    public void onMainCameraChange(int oldCameraID, int newCameraID) {
        // Delegates to switchMainCamera, which moves the existing capture of the old camera to the
        // new one.
        switchMainCamera(oldCameraID,newCameraID);
    }

    /**
     * 不做处理
     */
    @Override
    public void onExtraCameraChange(int oldCameraID, int newCameraID) {

    }

    /**
     * 播放指定Mid的音频
     *
     * @param param mid为设备的Mid，bEnable为是否接收
     */
    public void playAudio(PlayAudioParam param) {
        mConference.playAudio(param.getMid(), param.getbEnable());
    }

    /**
     * 播放主摄像头的视频
     *
     * @param param webBrowser里的参数
     */
    public void playCamera(PlayCameraParam param) {
        // A negative main camera ID means no camera is available; the request is logged and
        // dropped.
        final int cameraID = mCameraInfo.getMainCameraID();

        if (cameraID < 0) {
            MLog.e(TAG, "upVideo not support");
            return;
        }

        // Calls the two-argument overload, which the multi-screen subclasses override to route by
        // screen.
        playCamera(param, cameraID);
    }

    /**
     * 播放辅助摄像头的视频
     *
     * @param param webBrowser里的参数
     */
    public void playExtraCamera(PlayCameraParam param) {
        // Same check as playCamera, but for the extra camera ID.
        final int cameraID = mCameraInfo.getExtraCameraID();

        if (cameraID < 0) {
            MLog.e(TAG, "playExtraCamera not support");
            return;
        }

        playCamera(param, cameraID);
    }

    /**
     * 静音和打开本地麦克风硬件
     *
     * @param bEnable true解除静音
     */
    public void playMic(boolean bEnable) {
        mConference.playMic(bEnable);
    }

    /**
     * 播放音频文件
     *
     * @param path 音频文件路径
     * @param bIsCircle true循环播放
     */
    public void playSpeaker(final String path, final boolean bIsCircle) {
        // Passes the file path and loop flag straight to the conference.
        mConference.playSpeaker(path, bIsCircle);
    }

    /**
     * 播发视频
     *
     * @param param 参数
     */
    public void playVideo(final PlayVideoParam param) {
        final HiVideoView hiVideoView;

        // A rect that already has a view is refused, so one window never holds two streams.
        if (mHiStreamLayout.getStreamViewByRect(param.getRect()) == null) {
            hiVideoView = createVideoView(param.getRect(), false);
            if (hiVideoView != null) {
                hiVideoView.setMid(param.getMid());
                // Camera ID -1 marks the view as remote, so destroyRect later releases an input
                // stream for it instead of a capture.
                hiVideoView.setCameraID(-1);
            }

            // The conference renders the mid into the view; the view is passed even if creation
            // returned null.
            mConference.playVideo(param.getMid(), (View) hiVideoView);
        } else {
            MLog.e(TAG, "playVideo mRect already used");
        }
    }

    /**
     * 更改cookie代表本地的Mid
     *
     */
    public void resetCookie(String cookie) {
       // The null check lets resetCookie run before a conference is set without failing.
       if(mConference != null) {
           mConference.resetCookie(cookie);
       }
    }

    /**
     * 设置cookie代表本地的Mid
     *
     */
    public void setCookie(String cookie) {
        // createNet always runs first. Audio-only capture starts only for a non-empty cookie when
        // audio is not already uploading, and mic collection is turned off before that capture
        // starts.
        mConference.createNet(cookie);
        if(cookie != null && !cookie.isEmpty()) {
            if (!mConference.isUpAudio()) {
                mConference.setMicCollectionState(false);
                mConference.upAudioOnlyCapture();
            }
        }
    }

    /**
     * 设置合并后的填充色
     *
     * @param param 参数
     */
    public void setFillColor(SetFillColorParam param) {
        if(mHiStreamLayout != null) {
            // Color.rgb packs the components with full alpha; for example r=255, g=0, b=0 gives
            // 0xFFFF0000.
            int color = Color.rgb(param.getR(), param.getG(), param.getB());
            mHiStreamLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置回调，对应的是getInformation的回调
     *
     * @param callback 回调函数
     */
    public void setMediaCallback(Media.MediaCallback callback) {
         mMediaCallback = callback;
    }

    public void setMicState(final boolean bEnable) {
        mConference.setMicState(bEnable);
    }

    public void setSpeakerState(final boolean bEnable) {
        mConference.setSpeakerState(bEnable);
    }

    /**
     * 开启屏幕共享后，进行上传
     *
     * @param projection MediaProjection，见@see{android.media.projection.MediaProjection}
     * @param mid 设备的自定义标识
     * @param bitrate 开启上传后，传出视频的码率
     */
    public void startUpScreenVideo(MediaProjection projection, long mid, int bitrate) {
        // A null projection is passed by upVideoExtra when bitrate is 0.
        mConference.startUpScreenVideo(projection, mid, bitrate);
    }

    /**
     * 将Rect对应的采集切换到指定的摄像头
     */
    public void switchCamera(Rect rect, int cameraID) {
        HiVideoView streamView = mHiStreamLayout.getStreamViewByRect(rect);
        if (streamView != null) {
            // Switching only happens when the target camera has no capture of its own. Otherwise
            // the call logs and leaves both captures as they are.
            VideoOutputStream videoOutputStream = mConference.getConfOutputStream(cameraID);
            if (videoOutputStream == null) {
                videoOutputStream = mConference.getConfOutputStream(streamView.getCameraID());
                // The rect's current camera may have no output stream, such as a remote view; then
                // nothing is switched.
                if (videoOutputStream != null) {
                    videoOutputStream.changeCapture(cameraID);
                }
            } else {
                MLog.e(TAG, "VideoOutputStream already had ,CameraID" + cameraID);
            }
        }
    }

    /**
     * 切换工作镜头
     *
     * @param oldCameraID 老的
     * @param newCameraID 新的
     */
    public void switchMainCamera(final int oldCameraID, final int newCameraID) {
        MLog.d(TAG, "switchMainCamera oldCameraID=" + oldCameraID + " newCameraID=" + newCameraID);
        // When the new ID already equals the current main camera ID, nothing is switched.
        if (mCameraInfo.getMainCameraID() != newCameraID) {
            VideoOutputStream videoOutputStream = mConference.getConfOutputStream(oldCameraID);
            if (videoOutputStream != null) {
                // The capture is moved to the new camera, then its preview view is relabelled, so
                // destroyRect and later switches look up the right camera.
                mConference.switchConfOutputStreamCapture(videoOutputStream, newCameraID);
                final HiVideoView hiVideoView = (HiVideoView) videoOutputStream.getTextureView();  //预览画布
                if (hiVideoView != null) {
                    hiVideoView.setCameraID(newCameraID);
                }
            }
        } else {
            MLog.d(TAG, "switchMainCamera CameraID no change,newCameraID=" + newCameraID);
        }
    }

    /**
     * 上传音频，主要针对本地的采集
     *
     * @param param 参数
     */
    public void upAudio(UpAudioParam param) {
        // bEnable is an int. A value of 0 only stops mic collection and never calls upAudio. Any
        // other value is passed to upAudio, then collection is turned on.
        if (param.getbEnable() == 0) {
            mConference.setMicCollectionState(false);
        } else {
            mConference.upAudio(param.getMid(), param.getbEnable());
            mConference.setMicCollectionState(true);
        }
    }

    /**
     * 上传主摄像头的视频
     *
     * @param param 参数
     */
    public void upVideo(UpVideoParam param) {
        final int cameraID = mCameraInfo.getMainCameraID();

        // The check is the same as in playCamera: a negative main camera ID means no camera, so
        // nothing is uploaded.
        if (cameraID < 0) {
            MLog.e(TAG, "upVideo not support");
            return;
        }

        upVideo(cameraID, param.getMid(), param.getBitrate(), param.getType());
    }

    /**
     * 码率为0时停止屏幕共享上传，否则请求屏幕采集
     *
     * @param param UpVideoParam
     */
    public void upVideoExtra(UpVideoParam param) {
        // A bitrate of 0 stops the screen upload by passing a null projection. Any other bitrate
        // only asks the callback for screen capture, and nothing happens if no callback is set.
        if (param.getBitrate() == 0) {
            startUpScreenVideo(null, param.getMid(), param.getBitrate());
        } else {
            if (mMediaCallback != null) {
                mMediaCallback.onRequestScreenCapture(param.getMid(), param.getBitrate());
            }
        }
    }

    /**
     * 无差别调用配置HW的调用方法
     */
    public void videoCapture(int width, int height) {
        // Passes width and height to the conference capture setting unchanged, whatever the board.
        mConference.setCaptureHW(width, height);
    }

    /**
     * 播发摄像机Camera的视频，找到正确的Rect并且正确的关联好
     *
     * @param param webBrowser参数
     * @param cameraID 摄像机ID
     */
    public void playCamera(PlayCameraParam param, int cameraID) {
        HiVideoView hiVideoView;
        // There are three cases: the capture exists with a view, so the view is moved; the capture
        // exists without a view, so a view is attached; or there is no capture, so a view and a
        // capture are made together.
        VideoOutputStream videoOutputStream = mConference.getConfOutputStream(cameraID);
        if (videoOutputStream != null) {
            hiVideoView = (HiVideoView) videoOutputStream.getTextureView();
            if (hiVideoView == null)
            {
                if (mHiStreamLayout.getStreamViewByRect(param.getRect()) == null) {
                    hiVideoView = createVideoView(param.getRect(), true);
                    // Release is set to false, which marks a visible preview; upVideo with bitrate
                    // 0 will not remove it while it is false.
                    hiVideoView.setCameraID(cameraID);
                    hiVideoView.setRelease(false);
                    // Attaching the view as the texture view is what later lets destroyRect and
                    // upVideo find this preview from the capture.
                    videoOutputStream.setTextureView((View) hiVideoView);
                    MLog.d(TAG, "previewCamera add in stream cameraID=" + cameraID);
                } else {
                    MLog.e(TAG, "previewCamera mRect already used");
                }
            } else {
                // The existing preview is moved to the new rect instead of a second view being
                // created for the same camera.
                mHiStreamLayout.adjustStreamLayout(hiVideoView, param.getRect());
                hiVideoView.setCameraID(cameraID);
                hiVideoView.setRelease(false);

                MLog.d(TAG, "previewCamera all ready has, replace it, cameraID=" + cameraID);
            }
        } else {
            if (mHiStreamLayout.getStreamViewByRect(param.getRect()) == null) {
                hiVideoView = createVideoView(param.getRect(), true);
                hiVideoView.setCameraID(cameraID);
                hiVideoView.setRelease(false);
                // The capture is created already bound to the new view.
                mConference.createOutStreamCapture(cameraID, (View) hiVideoView);

                MLog.d(TAG, "previewCamera create cameraID=" + cameraID);
            } else {
                MLog.e(TAG, "previewCamera mRect already used");
            }
        }
    }

    /**
     * 上传视频，关联正确的VideoOutputStream，以及视频的目标服务器
     *
     * @param cameraID 摄像机ID
     * @param mid 要上传到的Mid
     * @param bitrate 码率
     * @param type 类型
     */
    public void upVideo(int cameraID, long mid, int bitrate, int type) {
        final VideoOutputStream videoOutputStream;
        final HiVideoView hiVideoView;

        videoOutputStream = mConference.getConfOutputStream(cameraID);

        if (bitrate == 0) {
            // Removes only the upload to this mid and returns the capture, or null. The capture
            // and its view are freed only when no uploads remain and the view is missing or
            // releasable. A visible preview keeps its capture.
            final VideoOutputStream videoOutStream = mConference.releaseOutStream(videoOutputStream, mid);
            if (videoOutStream != null) {
                if (videoOutStream.getOutStreamSize() == 0) {
                    hiVideoView = (HiVideoView) videoOutStream.getTextureView();
                    if (hiVideoView == null || hiVideoView.canRelease()) {
                        mConference.releaseOutStream(videoOutStream);
                        mHiStreamLayout.removeStreamView(hiVideoView);
                        MLog.d(TAG, "upVideo release stream all cameraID=" + videoOutStream.getCameraID());
                    }
                }
            }
        } else {
            if (videoOutputStream != null) {
                MLog.d(TAG, "upVideo cameraID=" + cameraID + " capture had");

                // An existing upload to the mid only gets its bitrate changed; otherwise a new
                // upload is added with hardware encoding on.
                if (videoOutputStream.getOutputStream(mid) != null) {
                    mConference.changeOutStream(videoOutputStream, mid, bitrate, null);
                } else {
                    createOutStream(videoOutputStream, mid, bitrate, null, true, type);
                }
            } else {
                MLog.d(TAG, "upVideo cameraID=" + cameraID + " capture create");

                int btr = bitrate;
                // The floor applies only when a new capture is created: a bitrate of 50 becomes
                // 80, while 200 is kept. Uploads on an existing capture keep the bitrate as given.
                if (btr < 80) {
                    btr = 80;
                }

                // A hidden zero-size view gives the new capture somewhere to render. It is marked
                // releasable so that bitrate-0 teardown can remove it.
                hiVideoView = createVideoView(new Rect(0, 0.0, 0, 0.0, 0.0), true); //width为0，不显示但是存在
                hiVideoView.setCameraID(cameraID);
                hiVideoView.setRelease(true);

                final VideoOutputStream videoOutputStream1 = mConference.createOutStreamCapture(cameraID, (View) hiVideoView);
                createOutStream(videoOutputStream1, mid, btr, null, true, type);
            }
        }
    }

}
