/*
 * Multi-screen variant whose extra-screen camera binding always sends VI 1 instead of the camera
 * ID; all other routing is inherited.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.Rect;
import com.weldenor.sdk.Weldenor;

/**
 * 多屏使用的代理，相对于基础的版本，主要在于额外屏的状态处理逻辑
 *
 */
public class MediaProxy_MultiScreen_3519A extends MediaProxy_MultiScreen {
    /**
     * 构造函数，需要设置多屏的相关参数
     *
     * @param hiStreamLayout
     * @param conference
     * @param cameraInfo
     */
    public MediaProxy_MultiScreen_3519A(HiStreamLayout hiStreamLayout, IConference conference, Camera cameraInfo) {
        super(hiStreamLayout, conference, cameraInfo);
    }

    /**
     * 3519需要将绑定的VI固定为1
     *
     * @param rect
     * @param cameraID
     */
    @Override
    public void createExtCamera(Rect rect, int cameraID) {
        final StreamInfo streamInfo = mLocalInfo;

        stopLocalStream();

        if ((cameraID >= 0) && ((streamInfo == null) || (streamInfo.mHDMICameraID != cameraID))) {
            // Camera 0 and camera 2 both bind 1. The skip check still compares camera IDs, so
            // switching from camera 0 to camera 2 sends 1 again.
            Weldenor.getIVideoControl().sendVOBindVI(1);
        }
        mLocalInfo = new StreamInfo(rect);
        mLocalInfo.mHDMICameraID = cameraID;

        mVideoExtStreams.put(rect.getWinID(), mLocalInfo);
    }
}
