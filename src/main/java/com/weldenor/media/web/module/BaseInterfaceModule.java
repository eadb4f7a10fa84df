/*
 * Shared helpers for web-facing modules. onResult wraps an int as a JSON object with a "result"
 * field, and parseParams reads an int from a request's "params" key.
 */
package com.weldenor.media.web.module;

import com.weldenor.browser.module.BaseModule;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import unnamed.CommandParcel;

public class BaseInterfaceModule extends BaseModule {
    public static final String JSON_PARAMS = "params";

    /**
     * Built from getClass, so each subclass logs under its own simple name.
     */
    public String TAG = CommandParcel.newBuilder("__").append(getClass().getSimpleName()).append("__").toString();

    /**
     * Example: onResult(3) returns the string {"result":3}.
     */
    public String onResult(int message) {
        JsonObject commandResult = new JsonObject();
        Integer number = message;
        JsonElement value;
        if (number == null) {
            value = JsonNull.INSTANCE;
        } else {
            value = new JsonPrimitive(number);
        }
        commandResult.add("result", value);
        Gson serializer = new Gson();
        return serializer.toJson(commandResult);
    }

    /**
     * Returns 0 when the key is missing or its value cannot be read as an int. Setters that want
     * the current value as their default read the key themselves instead of calling this.
     */
    public int parseParams(JSONObject data) {
        int paramsI = 0;
        try {
            if (data.has("params")) {
                paramsI = data.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsI;
    }
}
