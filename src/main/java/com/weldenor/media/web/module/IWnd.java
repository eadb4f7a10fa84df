package com.weldenor.media.web.module;

import org.json.JSONObject;

/**
 * The web "settings.wnd" commands: each takes the request JSON and returns the serialised
 * reply, or null.
 */
public interface IWnd {
    /**
     * The only window command; it takes the request JSON like the others.
     */
    String min(JSONObject params);
}
