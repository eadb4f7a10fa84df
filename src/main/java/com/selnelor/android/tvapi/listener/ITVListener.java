package com.selnelor.android.tvapi.listener;

import android.os.Parcel;

/**
 * Receives the middleware's events that HitvManager dispatches for the event types it was
 * registered under.
 */
public interface ITVListener {
    /**
     * ext1, ext2 and parcel carry data specific to msgWhat.
     */
    void notifyMessage(int msgWhat, int ext1, int ext2, Parcel parcel);
}
