/*
 * Builds on Conference_Android using the LG stream configuration: it installs a StreamConfigLG
 * with a 720P limit and picks the VideoOutputStream subclass for each camera.
 * createVideoOutputStream sends camera ID 1 to a screen stream and builds either a net-SDK stream
 * or a plain stream with the display rotation for any other ID.
 */
package com.weldenor.media.device;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.weldenor.langguo.DeviceType;
import com.weldenor.media.config.StreamConfigLG;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamLG;
import com.weldenor.media.stream.VideoOutputStreamLGScreen;

public class Conference_LG extends Conference_Android {

    public Conference_LG(Context context) {
        super(context);
    }

    public Conference_LG(Context context, int nNetType) {
        super(context, nNetType);
    }


    @Override
    public void createStreamConfig() {
        mConfig.mStreamConfig = new StreamConfigLG();
        mConfig.setLimit720P();
    }

    @Override
    public VideoOutputStream createVideoOutputStream(int cameraID, View view) {
        //屏幕共享流特殊处理
        if (cameraID == 1) return new VideoOutputStreamLGScreen(cameraID, mConfig, mContext);
        int rotation = 0;
        // When DeviceType.isUseNetSDK returns 1, rotation stays 0. Only the other branch reads the
        // display rotation, and a null window manager leaves it at 0 there too; a display at
        // Surface.ROTATION_90 passes 1.
        if (1 == DeviceType.isUseNetSDK(mContext)) {
            return new VideoOutputStreamLG(cameraID, rotation, view, mConfig);
        } else {
            WindowManager mWindowManager = this.mWindowManager;
            if (mWindowManager != null) {
                rotation = mWindowManager.getDefaultDisplay().getRotation();
            }
            return new VideoOutputStream(cameraID, rotation, view, mConfig);
        }

    }

    @Override
    public VideoOutputStream createOutStreamCapture(int type, View view) {
        return super.createOutStreamCapture(type, view);
    }
}
