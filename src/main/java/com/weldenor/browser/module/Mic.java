/*
 * Handles the page's mic.setMix call: it reads the enable flag from the call's params and hands it
 * to the conference on the handler's thread.
 */
package com.weldenor.browser.module;

import android.os.Handler;

import com.google.gson.Gson;
import com.weldenor.browser.mode.SetMixParam;
import com.weldenor.media.device.IConference;

import org.json.JSONObject;

/**
 * mic.setMix: mixes the HDMI input's audio into the microphone upload, or stops it.
 */
public class Mic extends BaseModule {
    public IConference mConference;
    public Handler mUIHandler;
    public Gson mGson;

    public Mic(IConference conference, Handler handler, Gson gson) {
        mConference = conference;
        mUIHandler = handler;
        mGson = gson;
    }

    public String setMix(JSONObject data) {
        final SetMixParam param = mGson.fromJson(getParamStr(data), SetMixParam.class);
        // The switch is posted rather than made here, so setMix returns null before the conference
        // has applied it.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mConference.setMixHDMIAudio(param.isEnable());
            }
        });
        return null;
    }
}
