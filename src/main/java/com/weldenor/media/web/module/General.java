/*
 * Web-facing general settings. Inversion is read and written through VideoConfigHelper,
 * getAutoJoin reports a fixed value, and jumpSettings opens the system Settings app.
 */
package com.weldenor.media.web.module;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.weldenor.conferencesystem.Settings.VideoConfigHelper;
import com.weldenor.conferencesystem.WebContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommandParcel;

public class General extends BaseInterfaceModule implements IGeneral {

    public General() {
    }

    /**
     * Returns {"result":1} on every call, whatever params hold.
     */
    @Override
    public String getAutoJoin(JSONObject params) {
        return onResult(1);
    }

    @Override
    public String getInversion(JSONObject params) {
        return onResult(VideoConfigHelper.getInstance().getInversion());
    }

    /**
     * Starts Settings by explicit component from the top context. FLAG_ACTIVITY_NEW_TASK lets the
     * start succeed even when that context is not an Activity.
     */
    @Override
    public String jumpSettings(JSONObject params) {
        Log.d(TAG, CommandParcel.newBuilder("jumpSettings called ").append(params.toString()).toString());
        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WebContainerActivity.getTopContext().startActivity(intent);
        return null;
    }

    /**
     * Keeps the current inversion when "params" is absent or unreadable, instead of writing 0.
     */
    @Override
    public String setInversion(JSONObject params) {
        int parseParams = VideoConfigHelper.getInstance().getInversion();

        try {
            if (params.has(JSON_PARAMS)) {
                parseParams = params.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoConfigHelper.getInstance().setInversion(parseParams);
        return null;
    }

    @Override
    public String setAutoJoin(JSONObject params) {
        return null;
    }
}
