/*
 * Callback for network events, each an integer id with string content.
 */
package com.weldenor.raknetbase;

public interface NetEventCallback {
    void onEvent(int eventID, String content);
}
