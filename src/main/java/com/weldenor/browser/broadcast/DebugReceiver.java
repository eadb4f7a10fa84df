/*
 * Switches MLog debug flags on or off, or asks the video SDK to force an I-frame, according to the
 * "opt" extra of a "debug" broadcast.
 */
package com.weldenor.browser.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;

public class DebugReceiver extends BroadcastReceiver {

    static public final String DEBUG = "debug";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and an opt value that matches no case does nothing.
        if (DEBUG.equals(intent.getAction())) {
            String optStr = intent.getStringExtra("opt");
            switch (optStr) {

                case "debug_start":
                    MLog.setIsDebug(true);
                    break;
                case "debug_stop":
                    MLog.setIsDebug(false);
                    break;
                case "debug_yuv_start":
                    MLog.setIsSaveYUV(true);
                    break;
                case "debug_yuv_stop":
                    MLog.setIsSaveYUV(false);
                    break;
                case "requestI":
                    // Without a "chn" extra the I-frame is requested on channel 0.
                    int chn = intent.getIntExtra("chn", 0);
                    Weldenor.getIVideoControl().forceIFrame(chn);
                    break;
                case "hdmi_audio_start":
                    MLog.setIsSave3519Audio(true);
                    break;
                case "hdmi_audio_stop":
                    MLog.setIsSave3519Audio(false);
                    break;
                case "version":
                    // Logs a fixed version text under the "debug" tag.
                    MLog.d(DEBUG, "VERSION_CODE152612");
                    break;
            }
        }
    }

}
