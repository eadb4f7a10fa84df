package com.weldenor.sdk;

/**
 * Receives the connection state: 0 once connected, and every INIT state the service reports.
 */
public interface ConnectCallback {
    /**
     * A single-method interface, so a lambda can implement it.
     */
    void onCallback(int state);
}
