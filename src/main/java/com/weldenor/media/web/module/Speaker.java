/*
 * Bridges a JSON-driven speaker interface to the AudioManager singleton and maps the device's raw
 * speaker volume onto a 0-100 scale. VOLUME_PERIOD holds the number of raw units per scale step
 * and is shared by getMaxVolume, getVolume and setVolume. Each of the three recomputes or first
 * computes it from the hardware maximum.
 */
package com.weldenor.media.web.module;

import android.util.Log;

import com.weldenor.browser.platform.Platform;
import com.weldenor.conferencesystem.Constant;
import com.weldenor.conferencesystem.Settings.AudioManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Speaker extends BaseInterfaceModule implements ISpeaker {

    /**
     * Raw volume units per step of the 0-100 scale, or negative while not yet computed. For
     * example, a hardware maximum of 15 gives 0.15.
     */
    public static float VOLUME_PERIOD = -1.0f;

    @Override
    public String getCurrentDeviceId(JSONObject params) {
    	final int result = AudioManager.getInstance().getAudioOutputDevice();
        return onResult(result);
    }

    @Override
    public String getDeviceList(JSONObject params) {
        Log.d(TAG, "getDeviceList: " + params.toString());
        // Picks the device-list constant from the platform checks; every other platform gets the
        // EMPTY list.
        if (Platform.isHISI3798()) {
            if (Platform.isTS2000() || Platform.isTS2000X3()) {
                return Constant.SpeakerDevice.TS2000;
            } else {
                return Constant.SpeakerDevice.NOR2000;
            }
        }
        return Constant.SpeakerDevice.EMPTY;
    }

    @Override
    public String getMaxVolume(JSONObject params) {
    	Log.d(TAG, "getMaxVolume called params: " + params.toString());
        int maxVolume = AudioManager.getInstance().getMaxSpeakerVolume();
        Log.d(TAG, "getMaxSpeakerVolume: " + maxVolume);
        VOLUME_PERIOD = (float) (1.0 * (maxVolume / 100.0));
        Log.d(TAG, "getVolume called params: " + params.toString() + "result = " + maxVolume);
        // Reports 100 rather than the hardware maximum, because callers work on the 0-100 scale.
        return onResult(100);
    }

    @Override
    public String getVolume(JSONObject params) {
    	if (VOLUME_PERIOD < 0){
    		int maxVolume = AudioManager.getInstance().getMaxSpeakerVolume();
            Log.d(TAG, "getMaxSpeakerVolume: " + maxVolume);
            VOLUME_PERIOD = (float) (1.0 * (maxVolume / 100.0));
    	}
    	int vlum = AudioManager.getInstance().getSpeakerVolume();
    	Log.d(TAG, "getVolume called params: " + params.toString() + "result = " + vlum);
    	// Converts raw to scale: with a period of 0.15, a raw volume of 6 becomes round(6 / 0.15)
    	// = 40.
    	vlum = (int) Math.round(1.0*vlum/VOLUME_PERIOD);
        return onResult(vlum);
    }

    @Override
    public String setDeviceById(JSONObject params) {
        try {
            // -1 means no device was requested, so a missing "params" key or a JSONException
            // leaves the output device unchanged.
            int deviceId = -1;
            if (params.has("params")) {
                deviceId = params.getInt("params");
            }
            if (deviceId != -1) {
            	AudioManager.getInstance().setAudioOutputDevice(deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String setVolume(JSONObject params) {
        Log.d(TAG, "setVolume called params: " + params.toString());
        if (VOLUME_PERIOD < 0){
    		int maxVolume = AudioManager.getInstance().getMaxSpeakerVolume();
            Log.d(TAG, "getMaxSpeakerVolume: " + maxVolume);
            VOLUME_PERIOD = (float) (1.0 * (maxVolume / 100.0));
    	}
        // With no "params" key or a failed parse, para stays 0 and the speaker volume is set to 0.
        double para = 0;
        try {
            if (params.has("params")) {
                para = params.getDouble("params");
            }
        } catch (JSONException e) {
            Log.d(TAG, "setVolume JSONException = " + e.getMessage());
            e.printStackTrace();
        }
    	// Converts scale to raw: 40 with a period of 0.15 gives round(6.0) = 6.
    	int vlum = (int) Math.round(para * VOLUME_PERIOD);
        AudioManager.getInstance().setSpeakerVolume(vlum);
        return null;
    }
}
