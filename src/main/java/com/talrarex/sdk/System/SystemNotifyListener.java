package com.talrarex.sdk.System;

/**
 * System events from the middleware: pen charging, errors, OPS UART data and RS232 events.
 */
public interface SystemNotifyListener {
    /**
     * Each callback carries its own payload, unlike the audio and source listeners.
     */
    void onPenCharging(boolean isPenCharging);

    void onErrorEvent(SystemErrorEvent event);

    void onOPSUartEvent(byte[] bytes, int length);

    void onRS232Event(SystemRS232Event event);
}
