package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.weldenor.browser.mode.Result;
import com.weldenor.sdk.Weldenor;

import org.json.JSONObject;

/**
 * monitor.getStatus: whether the HDMI port reports a connection, in the form of the
 * event.device.plug events ({port, status: in|out}).
 */
public class Monitor extends BaseModule {
    public Gson mGson;

    public Monitor(Gson gson) {
        mGson = gson;
    }

    public String getStatus(JSONObject data) {
        Status status = new Status();
        // Only a status of 1 counts as connected. Any other value reports "out".
        status.status = Weldenor.getIVideoControl().getHDMIStatus() == 1 ? "in" : "out";
        return mGson.toJson(new Result<>(status));
    }

    public static class Status {
        /**
         * type and port are fixed, so only one HDMI port is ever reported.
         */
        public String type = "monitor";
        public String port = "hdmi-1";
        public String status;
    }
}
