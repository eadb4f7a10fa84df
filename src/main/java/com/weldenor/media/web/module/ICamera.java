/*
 * Declares the camera image commands the web page can issue: a get and set pair for each image,
 * focus, white balance and OSD setting, plus setVideoWidgetText, which has no getter. Each method
 * receives the whole request JSON object and returns the reply string to serialise back, or null
 * when there is none.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

/**
 * The web "settings.camera" commands: each takes the request JSON and returns the serialised
 * reply, or null.
 */
public interface ICamera {
    String get3DLevel(JSONObject params);
    String getAntiFlickerMode(JSONObject params);
    String getCompensationMode(JSONObject params);
    String getContrast(JSONObject params);
    String getFocusMode(JSONObject params);
    /**
     * Focus range and focus range mode are separate settings, each read and written by its own
     * pair.
     */
    String getFocusRange(JSONObject params);
    String getFocusRangeMode(JSONObject params);
    String getFocusSensibility(JSONObject params);
    String getGain(JSONObject params);
    String getGamma(JSONObject params);
    String getImageDenoising(JSONObject params);
    String getLightness(JSONObject params);
    String getOSD(JSONObject params);
    String getSaturation(JSONObject params);
    String getSharpness(JSONObject params);
    String getVideoColorStyle(JSONObject params);
    /**
     * The red and blue white balance gains are read and written apart from the white balance mode.
     */
    String getWhiteBalanceBlueGain(JSONObject params);
    String getWhiteBalanceMode(JSONObject params);
    String getWhiteBalanceRedGain(JSONObject params);
    String set3DLevel(JSONObject params);
    String setAntiFlickerMode(JSONObject params);
    String setCompensationMode(JSONObject params);
    String setContrast(JSONObject params);
    String setFocusMode(JSONObject params);
    String setFocusRange(JSONObject params);
    String setFocusRangeMode(JSONObject params);
    String setFocusSensibility(JSONObject params);
    String setGain(JSONObject params);
    String setGamma(JSONObject params);
    String setImageDenoising(JSONObject params);
    String setLightness(JSONObject params);
    String setOSD(JSONObject params);
    String setSaturation(JSONObject params);
    String setSharpness(JSONObject params);
    String setVideoColorStyle(JSONObject params);
    String setVideoWidgetText(JSONObject params);
    String setWhiteBalanceBlueGain(JSONObject params);
    String setWhiteBalanceMode(JSONObject params);
    String setWhiteBalanceRedGain(JSONObject params);
}
