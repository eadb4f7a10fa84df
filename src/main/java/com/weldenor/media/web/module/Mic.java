/*
 * Implements IMic against the AudioManager singleton from the conference settings package, not
 * Android's AudioManager. The device id and the mic AI value are the same stored setting.
 * getCurrentDeviceId and getMicAi both read getMICAi, while setDeviceById and setMicAi both write
 * setMICAi. Noise suppression maps to the manager's mode.
 */
package com.weldenor.media.web.module;

import android.util.Log;

import com.weldenor.browser.platform.Platform;
import com.weldenor.conferencesystem.Constant;
import com.weldenor.conferencesystem.Settings.AudioManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommandParcel;

public class Mic extends BaseInterfaceModule implements IMic {

    public static final String AUDIO_NOISE = "audio_noise";

    @Override
    public String getCurrentDeviceId(JSONObject params) {

        int result = AudioManager.getInstance().getMICAi();
        Log.d(TAG, "getCurrentDeviceId called. params = " + result);
        return onResult(result);
    }


    /**
     * Returns a constant string directly, not wrapped by onResult. TS4000 gets the TS3100 list,
     * and any other platform gets EMPTY.
     */
    @Override
    public String getDeviceList(JSONObject params) {
        if (Platform.isTS3000()) {
            return Constant.MicDevice.TS3000;
        } else if (Platform.isTS4000()) {
            return Constant.MicDevice.TS3100;
        } else {
            return Constant.MicDevice.EMPTY;
        }
    }

    @Override
    public String getMicAi(JSONObject params) {
        return onResult(AudioManager.getInstance().getMICAi());
    }

    @Override
    public String getNoiseSuppressionState(JSONObject params) {
        int result = AudioManager.getInstance().getMode();
        Log.d(TAG, "getNoiseSuppressionState called. params = " + result);
        return onResult(result);
    }

    /**
     * Unlike setMicAi, a missing or unreadable value keeps the current setting instead of writing
     * 0.
     */
    @Override
    public String setDeviceById(JSONObject params) {
        int micAi = AudioManager.getInstance().getMICAi();
        try {
            if (params.has(JSON_PARAMS)) {
                micAi = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AudioManager.getInstance().setMICAi(micAi);
        return null;
    }

    @Override
    public String setMicAi(JSONObject params) {
        int param = parseParams(params);
        AudioManager.getInstance().setMICAi(param);

        return null;
    }

    /**
     * A missing or unreadable value sets mode 0. The params are logged only after parsing.
     */
    @Override
    public String setNoiseSuppressionState(JSONObject params) {
        int state = 0;
        try {
            if (params.has(JSON_PARAMS)) {
                state = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, CommandParcel.newBuilder("setNoiseSuppressionState called. params = ").append(params.toString()).toString());
        AudioManager.getInstance().setMode(state);
        return null;
    }
}
