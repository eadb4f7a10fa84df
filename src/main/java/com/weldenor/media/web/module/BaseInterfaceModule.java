package com.weldenor.media.web.module;

import com.weldenor.browser.module.BaseModule;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommandNull;
import unnamed.CommandNumber;
import unnamed.CommandParcel;
import unnamed.CommandResult;
import unnamed.CommandSerializer;
import unnamed.CommandValue;

public class BaseInterfaceModule extends BaseModule {
    public static final String JSON_PARAMS = "params";

    /**
     * For a class named Camera this gives "__Camera__".
     */
    public String TAG = CommandParcel.builder("__").append(getClass().getSimpleName()).append("__").toString();

    /**
     * message is an int, so the boxed value is never null and the result is always a number.
     */
    public String onResult(int message) {
        CommandResult commandResult = new CommandResult();
        Integer number = message;
        CommandValue value;
        if (number == null) {
            value = CommandNull.VALUE;
        } else {
            value = new CommandNumber(number);
        }
        commandResult.values.put("result", value);
        CommandSerializer serializer = new CommandSerializer();
        return serializer.serialize(commandResult);
    }

    /**
     * Returns 0 when "params" is missing or not an integer, so setters using it receive 0 in those
     * cases.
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
