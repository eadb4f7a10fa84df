package com.weldenor.browser.ui;

import android.content.Intent;

/**
 * The page side of the bridge: events pushed to window.weldenorInfo.jsonrpc_event, and activity
 * results the page's requests wait for.
 */
public interface IWebEvent {
    /**
     * event is a JSON string; Sys pushes its upgrade progress through here.
     */
    void pushEvent(String event);

    void pushEvent(String event, boolean log);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
