package com.weldenor.sdk.system;

import android.content.Context;

/**
 * Device information and power control of the box.
 */
public interface ISystem {
    String getAudioFWVersion();

    String getDeviceId();

    String getMCUVersion();

    String getOSVersion();

    void reboot();

    void shutdown();

    void upgradeFromCache(Context context);
}
