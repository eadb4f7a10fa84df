/*
 * Exposes camera image settings to web callers by forwarding each get and set to the
 * VideoConfigHelper singleton. Getters ignore params and return the value wrapped by onResult.
 * Setters take their value from the "params" key and return null. Most setters go through
 * parseParams, so a missing or unreadable value writes 0. Focus mode, focus range, focus range
 * mode, focus sensitivity and lightness start from the current setting instead, so such a request
 * writes the same value back.
 */
package com.weldenor.media.web.module;

import android.util.Log;

import com.weldenor.conferencesystem.Settings.VideoConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import unnamed.CommandParcel;

public class Camera extends BaseInterfaceModule implements ICamera {
    public final Object mObject = new Object();

    /**
     * Returns the helper's 3D level as {"result":n}, and logs it first.
     */
    @Override
    public String get3DLevel(JSONObject params) {
        int result = VideoConfigHelper.getInstance().get3DLevel();
        Log.d(TAG, "get3DLevel called. result: " + result);
        return onResult(result);
    }

    /**
     * Reports the helper's anti-flicker mode, logging it before wrapping.
     */
    @Override
    public String getAntiFlickerMode(JSONObject params) {
        int antiFlickerMode = VideoConfigHelper.getInstance().getAntiFlickerMode();
        Log.d(TAG, "getAntiFlickerMode called result: " + antiFlickerMode);
        return onResult(antiFlickerMode);
    }

    /**
     * Reports the helper's compensation mode unchanged.
     */
    @Override
    public String getCompensationMode(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getCompensationMode());
    }

    @Override
    public String getContrast(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getContrast());
    }

    /**
     * params is only logged here. Because toString is called on it, params must not be null.
     */
    @Override
    public String getFocusMode(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("getFocusMode = ").append(params.toString()).toString());
        return onResult(VideoConfigHelper.getInstance().getFocusMode());
    }

    @Override
    public String getFocusRange(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getFocusRange());
    }

    @Override
    public String getFocusRangeMode(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getFocusRangeMode());
    }

    /**
     * Reads the helper's getFocusSensitivity. The web-facing name keeps its own spelling, so
     * callers must use getFocusSensibility.
     */
    @Override
    public String getFocusSensibility(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getFocusSensitivity());
    }

    @Override
    public String getGain(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getGain());
    }

    @Override
    public String getGamma(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getGamma());
    }

    @Override
    public String getImageDenoising(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getImageDenoising());
    }

    /**
     * Lightness on this interface is the helper's brightness value.
     */
    @Override
    public String getLightness(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getBrightness());
    }

    /**
     * OSD reports the helper's video widget enabled state as an int.
     */
    @Override
    public String getOSD(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getVideoWidgetEnabled());
    }

    @Override
    public String getSaturation(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getSaturation());
    }

    @Override
    public String getSharpness(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getSharpness());
    }

    /**
     * Logs the color style before returning it wrapped.
     */
    @Override
    public String getVideoColorStyle(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getVideoColorStyle();
        Log.d(TAG, "getVideoColorStyle called. result: " + result);
        return onResult(result);
    }

    /**
     * The two white-balance gains and the mode are each read and logged separately; nothing here
     * links their values.
     */
    @Override
    public String getWhiteBalanceBlueGain(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getWhiteBalanceBlueGain();
        Log.d(TAG, "getWhiteBalanceBlueGain called. result: " + result);
        return onResult(result);
    }

    @Override
    public String getWhiteBalanceMode(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getWhiteBalanceMode();
        Log.d(TAG, "getWhiteBalanceMode called. result: " + result);
        return onResult(result);
    }

    @Override
    public String getWhiteBalanceRedGain(JSONObject params) {
        int result = VideoConfigHelper.getInstance().getWhiteBalanceRedGain();
        Log.d(TAG, "getWhiteBalanceRedGain called. result: " + result);
        return onResult(result);
    }

    /**
     * A missing or non-int value sets the 3D level to 0, through parseParams.
     */
    @Override
    public String set3DLevel(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("set3DLevel called . params: ").append(params.toString()).toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().set3DLevel(param);
        return null;
    }

    /**
     * The logged text includes the raw params, so params must not be null.
     */
    @Override
    public String setAntiFlickerMode(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setAntiFlickerMode called params: ").append(params.toString()).toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setAntiFlickerMode(param);
        return null;
    }

    /**
     * A request without a usable value sets the compensation mode to 0.
     */
    @Override
    public String setCompensationMode(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setCompensationMode(param);
        return null;
    }

    @Override
    public String setContrast(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setContrast(param);
        return null;
    }

    /**
     * Starts from the current focus mode, so a request with no "params" key, or a value getInt
     * cannot read, writes the same mode back instead of 0.
     */
    @Override
    public String setFocusMode(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setFocusMode = ").append(params.toString()).toString());
        Log.d(TAG, new Gson().toJson(params));
        int param = VideoConfigHelper.getInstance().getFocusMode();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusMode(param);
        return null;
    }

    /**
     * Same default-to-current pattern as setFocusMode, applied to the focus range.
     */
    @Override
    public String setFocusRange(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getFocusRange();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusRange(param);
        return null;
    }

    /**
     * Keeps the current focus range mode when the value is missing or unreadable.
     */
    @Override
    public String setFocusRangeMode(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getFocusRangeMode();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusRangeMode(param);
        return null;
    }

    /**
     * Writes through setFocusSensitivity, keeping the current sensitivity when the value is
     * missing or unreadable.
     */
    @Override
    public String setFocusSensibility(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getFocusSensitivity();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setFocusSensitivity(param);
        return null;
    }

    /**
     * Gain, gamma, denoising, saturation and sharpness all default to 0 on a missing value,
     * because they use parseParams.
     */
    @Override
    public String setGain(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setGain(param);
        return null;
    }

    @Override
    public String setGamma(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setGamma(param);
        return null;
    }

    @Override
    public String setImageDenoising(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setImageDenoising(param);
        return null;
    }

    /**
     * Writes brightness, keeping the current brightness when the value is missing or unreadable.
     */
    @Override
    public String setLightness(JSONObject params) {
        int param = VideoConfigHelper.getInstance().getBrightness();
        try {
            if (params.has(JSON_PARAMS)) {
                param = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setBrightness(param);
        return null;
    }

    /**
     * The int from params, 0 when absent, goes to setVideoWidgetEnabled.
     */
    @Override
    public String setOSD(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setVideoWidgetEnabled(param);
        return null;
    }

    @Override
    public String setSaturation(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setSaturation(param);
        return null;
    }

    @Override
    public String setSharpness(JSONObject params) {
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setSharpness(param);
        return null;
    }

    @Override
    public String setVideoColorStyle(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setVideoColorStyle called . params: ").append(params.toString()).toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setVideoColorStyle(param);
        return null;
    }

    /**
     * Reads a string through getParamStr instead of an int, and passes it to setVideoWidgetText.
     */
    @Override
    public String setVideoWidgetText(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setVideoWidgetText called . params: ").append(params.toString()).toString());
        String param = getParamStr(params);
        VideoConfigHelper.getInstance().setVideoWidgetText(param);
        return null;
    }

    /**
     * Missing value sets the blue gain to 0. The red gain and the mode are untouched.
     */
    @Override
    public String setWhiteBalanceBlueGain(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setWhiteBalanceBlueGain called . params: ").append(params.toString()).toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setWhiteBalanceBlueGain(param);
        return null;
    }

    /**
     * A missing or unreadable value sets white-balance mode 0.
     */
    @Override
    public String setWhiteBalanceMode(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setWhiteBalanceMode called . params: ").append(params.toString()).toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setWhiteBalanceMode(param);
        return null;
    }

    @Override
    public String setWhiteBalanceRedGain(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("setWhiteBalanceRedGain called . params: ").append(params.toString()).toString());
        int param = parseParams(params);
        VideoConfigHelper.getInstance().setWhiteBalanceRedGain(param);
        return null;
    }
}
