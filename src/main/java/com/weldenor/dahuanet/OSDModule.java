package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.CFG_ENCODE_INFO;

/**
 * Title overlays (OSD) of one login handle. Each call reads the channel's "Encode" config from the
 * device, edits one title and writes the config back, so the other settings keep the device's values.
 */
public class OSDModule {

    public static final String TAG = OSDModule.class.getSimpleName();
    public long mLoginHandle;

    // Only its config helpers are used; its own cache stays untouched.
    private final EncodeModule mConfig;

    public OSDModule(long LoginHandle) {
        this.mLoginHandle = LoginHandle;
        mConfig = new EncodeModule(LoginHandle);
    }

    /**
     * blend: whether the channel title is blended into the encoded video.
     */
    public boolean setChannelTitle(int channel, boolean blend) {
        // A fresh config is read on each call. A failed read returns false without writing
        // anything.
        CFG_ENCODE_INFO info = new CFG_ENCODE_INFO();
        if (!mConfig.GetDevConfig("Encode", info, mLoginHandle, channel, mConfig.ENCODE_BUFFER_SIZE)) {
            return false;
        }
        // Only this flag changes; the whole config that was read goes back.
        info.stuChnTitle.bEncodeBlend = blend;
        return write(info, channel);
    }

    /**
     * blend: whether the time title is blended into the encoded video; showWeek: whether it shows
     * the day of the week.
     */
    public boolean setTimeTitle(int channel, boolean blend, boolean showWeek) {
        CFG_ENCODE_INFO info = new CFG_ENCODE_INFO();
        if (!mConfig.GetDevConfig("Encode", info, mLoginHandle, channel, mConfig.ENCODE_BUFFER_SIZE)) {
            return false;
        }
        // Both time-title flags are set together on the same read config.
        info.stuTimeTitle.bEncodeBlend = blend;
        info.stuTimeTitle.bShowWeek = showWeek;
        return write(info, channel);
    }

    private boolean write(CFG_ENCODE_INFO info, int channel) {
        // Writes this channel's full Encode config and returns the device's answer, which is also
        // logged.
        boolean ret = mConfig.SetDevConfig("Encode", info, mLoginHandle, channel, mConfig.ENCODE_BUFFER_SIZE);
        Log.d(TAG, "OSD of channel " + channel + (ret ? " set" : " not set"));
        return ret;
    }
}
