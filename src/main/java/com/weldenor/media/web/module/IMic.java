/*
 * Lists the microphone commands a web caller can invoke. Each takes the request JSON and returns a
 * response string.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

public interface IMic {
    String getCurrentDeviceId(JSONObject params);
    String getDeviceList(JSONObject params);
    String getMicAi(JSONObject params);
    String getNoiseSuppressionState(JSONObject params);
    String setDeviceById(JSONObject params);
    String setMicAi(JSONObject params);
    String setNoiseSuppressionState(JSONObject params);
}
