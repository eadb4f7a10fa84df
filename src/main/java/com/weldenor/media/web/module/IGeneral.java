package com.weldenor.media.web.module;

import org.json.JSONObject;

/**
 * The web "settings.general" commands: each takes the request JSON and returns the serialised
 * reply, or null.
 */
public interface IGeneral {
    String getAutoJoin(JSONObject params);
    String getInversion(JSONObject params);
    /**
     * The only command here that is neither a get nor a set.
     */
    String jumpSettings(JSONObject params);
    String setInversion(JSONObject params);
    String setAutoJoin(JSONObject params);
}
