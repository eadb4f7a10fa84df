package com.weldenor.media.web.module;

import org.json.JSONObject;

/**
 * The web "settings.speaker" commands: each takes the request JSON and returns the serialised
 * reply, or null.
 */
public interface ISpeaker {
    String getCurrentDeviceId(JSONObject params);
    String getDeviceList(JSONObject params);
    String getMaxVolume(JSONObject params);
    String getVolume(JSONObject params);
    /**
     * Device id and volume come in get/set pairs; getDeviceList and getMaxVolume are read only.
     */
    String setDeviceById(JSONObject params);
    String setVolume(JSONObject params);
}
