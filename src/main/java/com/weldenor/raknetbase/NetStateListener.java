package com.weldenor.raknetbase;

/**
 * A single-method interface, so a lambda can serve as the listener.
 */
public interface NetStateListener {
    /**
     * 1 when connected, 0 when the connection is lost.
     */
    void onNetStateChange(int state);
}
