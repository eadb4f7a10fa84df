/*
 * Static helpers that start the service and media libraries and switch two WebRtcVoe audio
 * processing settings on or off; onCreate only calls the platform default.
 */
package com.weldenor.media;

import android.app.Application;
import android.content.Context;

import com.weldenor.langguo.LGApplication;
import com.weldenor.media.utils.TS2000Helper;
import com.weldenor.sdk.Weldenor;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class MediaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void initWeldenor() {
        Weldenor.connectService(null);
        TS2000Helper.addRequest(new TS2000Helper.EncoderData(-1));
    }

    public static void initLangGuo(Context context) {
        LGApplication.init(context);
    }

    public static void initWebRtc(Context context) {
        WebRtcVoe.create(context);
    }

    public static void releaseWebRtc() {
        WebRtcVoe.release();
    }

    /**
     * On and off differ only in the first argument, 1 or 0; the second argument stays 2 in both
     * cases.
     */
    public static void setWebrtcNS(boolean isON) {
        if (isON) {
            WebRtcVoe.setANSStatus(1, 2);
        } else {
            WebRtcVoe.setANSStatus(0, 2);
        }
    }

    /**
     * Same on/off pattern as setWebrtcNS, with the second argument fixed at 3.
     */
    public static void setWebrtcEC(boolean isON) {
        if (isON) {
            WebRtcVoe.setAECStatus(1, 3);
        } else {
            WebRtcVoe.setAECStatus(0, 3);
        }
    }
}
