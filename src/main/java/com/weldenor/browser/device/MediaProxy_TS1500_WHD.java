/*
 * Base proxy variant that picks the third addStreamLayout flag from how many hardware views the
 * layout already holds.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

public class MediaProxy_TS1500_WHD extends MediaProxy {
    /**
     * 构造函数
     *
     * @param hiStreamLayout
     * @param conference
     * @param cameraInfo
     */
    public MediaProxy_TS1500_WHD(HiStreamLayout hiStreamLayout, IConference conference, Camera cameraInfo) {
        super(hiStreamLayout, conference, cameraInfo);
    }

    /**
     * 创建HiVideoView，根据已有的硬件View数量（少于4个与否）选择不同的方式
     *
     * @param rect
     * @param isCamera
     * @return
     */
    @Override
    public HiVideoView createVideoView(Rect rect, boolean isCamera) {
        // With 3 hardware views the next view gets false, which makes 4 if it is a hardware view;
        // every view created after that gets true.
        if (mHiStreamLayout.getInputHwViewSize() < 4) {
            return mHiStreamLayout.addStreamLayout(rect, isCamera, false);
        } else {
            return mHiStreamLayout.addStreamLayout(rect, isCamera, true);
        }
    }
}
