/*
 * Board variant that switches the layout to texture rendering when it is built and creates views
 * through the four-argument addStreamLayout. It reports the extra capture as available only when
 * the HDMI status is 1. It uploads the extra camera through the same capture path as the main
 * camera, instead of requesting screen capture.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.mode.UpVideoParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;
import com.weldenor.sdk.Weldenor;

public class MediaProxy_HISI3798 extends MediaProxy {
    /**
     * 构造函数，需要设置必要的参数，针对3798需要使用Texture
     *
     * @param hiStreamLayout
     * @param conference
     * @param cameraInfo
     */
    public MediaProxy_HISI3798(HiStreamLayout hiStreamLayout, IConference conference, Camera cameraInfo) {
        super(hiStreamLayout, conference, cameraInfo);
        hiStreamLayout.setUseTexture(true);
    }

    @Override
    public HiVideoView createVideoView(Rect rect, boolean isCamera) {
        return mHiStreamLayout.addStreamLayout(rect, isCamera, false, false);
    }

    /**
     * 辅助采集是否可用
     *
     * @return
     */
    @Override
    public boolean getCameraExtraInfo() {
        return Weldenor.getIVideoControl().getHDMIStatus() == 1;
    }

    /**
     * 开始上传辅助摄像头的视频
     *
     * @param param 参数
     */
    @Override
    public void upVideoExtra(UpVideoParam param) {
        final int cameraID = mCameraInfo.getExtraCameraID();

        if (cameraID < 0) {
            MLog.e(TAG, "upVideoExtra not support");
            return;
        }

        // Uses the base upVideo, so a bitrate of 0 stops the upload and a new capture gets the 80
        // floor.
        upVideo(cameraID, param.getMid(), param.getBitrate(), param.getType());
    }
}
