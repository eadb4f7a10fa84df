/*
 * Base proxy variant that turns on texture rendering when Build.BOARD is "bigfish" and otherwise
 * behaves like the base proxy, including in upVideoExtra.
 */
package com.weldenor.browser.device;

import android.os.Build;

import com.weldenor.browser.mode.UpVideoParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Media;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;

public class MediaProxy_TV extends MediaProxy {
    /**
     * 构造函数，需要设置参数
     *
     * @param hiStreamLayout
     * @param conference
     * @param cameraInfo
     */
    public MediaProxy_TV(HiStreamLayout hiStreamLayout, IConference conference, Camera cameraInfo) {
        super(hiStreamLayout, conference, cameraInfo);

        // Calling equals on the literal stays null-safe if Build.BOARD is null.
        if ("bigfish".equals(Build.BOARD)) {
            hiStreamLayout.setUseTexture(true);
        }
    }

    /**
     * 开始上传视频，目前与基础版直接使用了同样的处理函数
     *
     * @param param
     */
    @Override
    public void upVideoExtra(UpVideoParam param) {
        if (param.getBitrate() == 0) {
            startUpScreenVideo(null, param.getMid(), param.getBitrate());
        } else {
            // The field is read once, so the null check and the call use the same callback
            // reference.
            Media.MediaCallback callback = mMediaCallback;
            if (callback != null) {
                callback.onRequestScreenCapture(param.getMid(), param.getBitrate());
            }
        }
    }
}
