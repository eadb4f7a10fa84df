/*
 * Extends the HISI3798 proxy so that rects with a screen ID above 0 go to an extra screen. That
 * screen is driven by a conference play call with no view, or by a VO-to-VI binding, rather than
 * by a layout view. mVideoExtStreams maps window IDs to StreamInfo records. mLocalInfo is the one
 * record that currently owns the extra screen, and stopLocalStream releases its input stream and
 * clears it. playCamera and playVideo choose one of four routes from whether the window is already
 * mapped and the target screen ID, tearing down the old view or record before building the new
 * one.
 */
package com.weldenor.browser.device;

import android.util.SparseArray;

import com.weldenor.browser.mode.PlayCameraParam;
import com.weldenor.browser.mode.PlayVideoParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;
import com.weldenor.sdk.Weldenor;

/**
 * 多屏使用的代理，相对于基础的版本，主要在于额外屏的状态处理逻辑
 *
 */
public class MediaProxy_MultiScreen extends MediaProxy_HISI3798 {
    /**
     * -2 is kept apart from -1, which a video record stores as its camera ID; a field still at
     * EMPTY was never set.
     */
    public static final int EMPTY = -2;

    /**
     * 保存额外屏上显示的Rect
     *
     */
    public class StreamInfo {
        public long mHDMIStreamID = EMPTY;
        /**
         * createExtVideo sets both fields, with camera ID -1. createExtCamera sets only the camera
         * ID, so a camera record keeps stream ID EMPTY and stopLocalStream releases nothing for
         * it.
         */
        public int mHDMICameraID = EMPTY;
        public Rect mHDMIExtRect;

        public StreamInfo(Rect rect) {
            mHDMIExtRect = rect;
        }
    }

    /**
     * Keyed by window ID; a window stays here until destroyRect or a move back to the main screen
     * deletes it.
     */
    public SparseArray<StreamInfo> mVideoExtStreams = new SparseArray<>();   //额外屏上显示的Rect
    /**
     * Holds at most one record; each createExt call replaces it.
     */
    public StreamInfo mLocalInfo = null;    //自定义的描述额外屏上的数据类型

    /**
     * 构造函数，需要设置多屏的相关参数
     *
     * @param hiStreamLayout
     * @param conference
     * @param cameraInfo
     */
    public MediaProxy_MultiScreen(HiStreamLayout hiStreamLayout, IConference conference, Camera cameraInfo) {
        super(hiStreamLayout, conference, cameraInfo);
    }

    /**
     * 在额外屏上播发视频，并维护播发状态
     *
     * @param rect
     * @param mid
     */
    private void createExtVideo(Rect rect, long mid) {
        // A mid already shown on the extra screen counts as not playing, so it is rebuilt. Any
        // other mid that already has an input stream is refused.
        final VideoInputStream videoInputStream = ((mLocalInfo != null) && (mLocalInfo.mHDMIStreamID == mid))
                ? null : mConference.getConfInputStream(mid);
        if (videoInputStream == null) {
            // Sends -1 unless the extra screen already shows a video record (camera ID -1). For
            // example, a previous camera-0 record triggers the call.
            if ((mLocalInfo == null) || (mLocalInfo.mHDMICameraID != -1)) {
                Weldenor.getIVideoControl().sendVOBindVI(-1);
            }
            // The previous owner's input stream is released before its record is replaced.
            stopLocalStream();
            mLocalInfo = new StreamInfo(rect);
            mLocalInfo.mHDMIStreamID = mid;
            mLocalInfo.mHDMICameraID = -1;
            // Unlike the base two-argument call, this passes no view and a third argument of 1.
            mConference.playVideo(mid, null, 1);

            mVideoExtStreams.put(rect.getWinID(), mLocalInfo);
        } else {
            MLog.e(TAG, "playVideo mid" + mid + " Rect=" + rect + " but mid already play");
        }
    }

    /**
     * 更新Stream的Rect在主屏和额外屏的状态
     *
     * @param newRect
     */
    @Override
    public void adjustRect(Rect newRect) {
        // When a rect moves to an extra screen and still has a main-screen view, that view is
        // destroyed and replayed through playCamera or playVideo. Those calls then take the
        // main-to-extra route.
        if (newRect.getScreenId() > 0) {
            MLog.d(TAG, "adjustRect newRect" + newRect);
            HiVideoView hiVideoView = mHiStreamLayout.getStreamViewByRect(newRect);
            if (hiVideoView != null) {
                // Teardown uses the view's stored rect, not newRect, so it follows the screen the
                // view is on now.
                destroyRect(hiVideoView.getRectInfo());
                if (hiVideoView.getOutput()) {
                    MLog.d(TAG, "adjustRect -> playCamera ,newRect=" + newRect);
                    playCamera(new PlayCameraParam(newRect), hiVideoView.getCameraID());
                } else {
                    MLog.d(TAG, "adjustRect -> playVideo ,newRect=" + newRect);
                    playVideo(new PlayVideoParam(hiVideoView.getMid(), newRect));
                }
                return;
            }
        }
        StreamInfo streamInfo = mVideoExtStreams.get(newRect.getWinID());
        if ((streamInfo != null) && (streamInfo.mHDMIExtRect != null)) {
            MLog.d(TAG, "adjustRect newRect is mHDMIExtRect");
            // Only a change of screen replays the record. For example, an entry on screen 1 with a
            // newRect on screen 0 takes the extra-to-main route; the same screen falls through to
            // the base adjustRect.
            if (streamInfo.mHDMIExtRect.getScreenId() != newRect.getScreenId()) {
                if (streamInfo.mHDMIStreamID != EMPTY) {
                    MLog.d(TAG, "adjustRect -> playVideo ,newRect=" + newRect);
                    playVideo(new PlayVideoParam(streamInfo.mHDMIStreamID, newRect));
                }
                // Only records with a real camera (ID 0 or more) are replayed as cameras; video
                // records with -1 are skipped.
                if ((streamInfo.mHDMICameraID != EMPTY) && (streamInfo.mHDMICameraID >= 0)) {
                    MLog.d(TAG, "adjustRect -> playCamera ,newRect=" + newRect);
                    playCamera(new PlayCameraParam(newRect), streamInfo.mHDMICameraID);
                }
                return;
            }
        }
        super.adjustRect(newRect);
    }

    /**
     * 执行基类的clear操作
     */
    @Override
    public void clear() {
        // Only the base cleanup runs; mVideoExtStreams and mLocalInfo keep their contents.
        super.clear();
    }

    /**
     * 在额外屏上播发摄像头
     *
     * @param rect
     * @param cameraID
     */
    public void createExtCamera(Rect rect, int cameraID) {
        // The old record is captured first because stopLocalStream sets mLocalInfo to null.
        final StreamInfo streamInfo = mLocalInfo;

        stopLocalStream();

        // The input is bound only for a non-negative camera that differs from the previous
        // owner's. For example, camera 0 after camera 0 sends nothing, while camera 0 after a
        // video record (-1) binds 0.
        if ((cameraID >= 0) && ((streamInfo == null) || (streamInfo.mHDMICameraID != cameraID))) {
            Weldenor.getIVideoControl().sendVOBindVI(cameraID);
        }

        // The record is replaced even when cameraID is negative and no bind was sent.
        mLocalInfo = new StreamInfo(rect);
        mLocalInfo.mHDMICameraID = cameraID;

        mVideoExtStreams.put(rect.getWinID(), mLocalInfo);
    }

    /**
     * 销毁Rect
     *
     * @param rectOld
     */
    @Override
    public void destroyRect(Rect rectOld) {
        if (rectOld.getScreenId() > 0) {  //通过ScreenId来判断是否是额外屏的Rect
            MLog.d(TAG, "destroyRect " + rectOld);
            // The extra-screen stream is stopped only if this window owns it. The map entry is
            // removed either way.
            if ((mLocalInfo != null) && (rectOld.getWinID() == mLocalInfo.mHDMIExtRect.getWinID())) {
                stopLocalStream();
            }
            mVideoExtStreams.delete(rectOld.getWinID());
        } else {
            super.destroyRect(rectOld);
        }
    }

    /**
     * 根据ScreenId不同，决定是播发在主屏或者额外屏
     *
     * @param param
     * @param cameraID
     */
    @Override
    public void playCamera(PlayCameraParam param, int cameraID) {
        final Rect rect = param.getRect();
        // The map entry tells whether the window was on the extra screen; the rect's screen ID
        // tells where it is going.
        final StreamInfo streamInfo = mVideoExtStreams.get(rect.getWinID());
        if (streamInfo != null) {
            if (rect.getScreenId() > 0) {
                MLog.d(TAG, "playCamera=" + cameraID + " 辅->辅");
                // Replaces the owner record for the same window on the extra screen.
                createExtCamera(rect, cameraID);
            } else {
                MLog.d(TAG, "playCamera=" + cameraID + " 辅->主");
                // Leaving the extra screen frees its stream, if this rect still owns it, and its map
                // entry before the base class builds a normal view.
                if (mLocalInfo == streamInfo) {
                    stopLocalStream();
                }
                mVideoExtStreams.delete(rect.getWinID());
                super.playCamera(param, cameraID);
            }
        } else {
            if (rect.getScreenId() > 0) {
                MLog.d(TAG, "playCamera=" + cameraID + " 主(无)->辅");
                // Any main-screen view for this window is destroyed first, so the window is never
                // shown on both screens.
                HiVideoView hiVideoView = mHiStreamLayout.getStreamViewByRect(rect);
                if (hiVideoView != null) {
                    destroyRect(hiVideoView.getRectInfo());
                }
                createExtCamera(rect, cameraID);
            } else {
                MLog.d(TAG, "playCamera=" + cameraID + " 主(无)->主");
                super.playCamera(param, cameraID);
            }
        }
    }

    /**
     * 根据ScreenId不同，决定是播发在主屏或者额外屏
     *
     * @param param
     */
    @Override
    public void playVideo(PlayVideoParam param) {
        final Rect rect = param.getRect();
        final StreamInfo streamInfo = mVideoExtStreams.get(rect.getWinID());
        if (streamInfo != null) {
            if (rect.getScreenId() > 0) {
                MLog.d(TAG, "playVideo=" + param.getMid() + " 辅->辅");
                createExtVideo(rect, param.getMid());
            } else {
                MLog.d(TAG, "playVideo=" + param.getMid() + " 辅->主");
                if (mLocalInfo == streamInfo) {
                    stopLocalStream();
                }
                mVideoExtStreams.delete(rect.getWinID());
                super.playVideo(param);
            }
        } else {
            if (rect.getScreenId() > 0) {
                MLog.d(TAG, "playVideo=" + param.getMid() + " 主(无)->辅");
                // Same teardown as in playCamera before the mid moves to the extra screen.
                HiVideoView hiVideoView = mHiStreamLayout.getStreamViewByRect(rect);
                if (hiVideoView != null) {
                    destroyRect(hiVideoView.getRectInfo());
                }
                createExtVideo(rect, param.getMid());
            } else {
                MLog.d(TAG, "playVideo=" + param.getMid() + " 主(无)->主");
                super.playVideo(param);
            }
        }
    }

    /**
     * Only a video record has an input stream to release. A camera record is simply dropped, and
     * its VI binding is not changed here.
     */
    public void stopLocalStream() {
        final StreamInfo streamInfo = mLocalInfo;
        if (streamInfo != null) {
            if (streamInfo.mHDMIStreamID != EMPTY) {

                VideoInputStream videoInputStream = mConference.getConfInputStream(streamInfo.mHDMIStreamID);
                if (videoInputStream != null) {
                    MLog.d(TAG, "destroyRect releaseInStream mHDMIStreamID=" + streamInfo.mHDMIStreamID);
                    mConference.releaseInStream(videoInputStream);
                }
            }
            mLocalInfo = null;
        }
    }
}
