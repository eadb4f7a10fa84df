/*
 * Returns the bytes this app's UID received or sent since the previous call, by remembering the
 * last cumulative TrafficStats total. Call init first; otherwise the first reading returns the
 * whole total, since the baseline starts at zero.
 */
package com.weldenor.media.utils;

import android.net.TrafficStats;

public class TrafficUtil {

    public long lastTotalRxBytes;

    public long lastTotalTxBytes;

    public long getRxSpeed() {
        long rx = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long diff = rx - lastTotalRxBytes;
        lastTotalRxBytes = rx;
        return diff;
    }

    public long getTxSpeed() {
        long tx = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        long diff = tx - lastTotalTxBytes;
        lastTotalTxBytes = tx;
        return diff;
    }


    public void init() {
        lastTotalRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        lastTotalTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
    }

}
