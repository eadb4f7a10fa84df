/*
 * Debug switches for the page. openAll and closeAll turn MLog debug output on and off, and test
 * flips single named flags in MLog or in the conference object. Every method returns null except
 * openAll.
 */
package com.weldenor.browser.module;

import android.os.Environment;

import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;

import java.io.IOException;

import org.json.JSONObject;

public class Debug extends BaseModule {
    public IConference mIConference;

    public Debug(IConference iConference) {
        mIConference = iConference;
    }

    /**
     * The reply carries the external storage directory path as the result string.
     */
    public String openAll(JSONObject data) {
        MLog.setIsDebug(true);
        return "{\"result\":\"" + Environment.getExternalStorageDirectory() + "\"}";
    }

    public String closeAll(JSONObject data) {
        MLog.setIsDebug(false);
        try {
            // Starts the system sync command to flush file buffers. The process is not waited on,
            // and a failure to start it is only printed.
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Needs params.key and a boolean params.val. Unknown keys, missing members or a non-boolean
     * val change nothing, since exceptions are printed and swallowed. Conference flags are skipped
     * when no conference was given.
     */
    public String test(JSONObject data) {
        try {
            if (data.has("params")) {
                JSONObject params = data.getJSONObject("params");

                if (params.has("key") && params.has("val")) {
                    String key = params.getString("key");
                    Boolean val = params.getBoolean("val");
                    switch (key) {
                        case "SHOW_NETWORK_STATISTICS": {
                            MLog.setIsShowNet(val);
                            break;
                        }
                        case "MIX_HDMI_AUDIO": {
                            if (mIConference != null)
                                mIConference.setMixHDMIAudio(val);

                            break;
                        }
                        case "USE_NO_I_FRAME": {
                            // the flag is negated: "no I-frame" turns I-frame use off
                            if (mIConference != null)
                                mIConference.setUseIFrame(!val);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
