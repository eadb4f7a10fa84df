package com.weldenor.raknetsdk;

/**
 * Receives the session events RakNetJni.onEvent passes on (RakNet.EVENT_* codes and their text).
 */
public interface RakNetCallback {
    /**
     * A single-method interface, so a lambda can serve as the callback.
     */
    void onEvent(int event, String msg);
}
