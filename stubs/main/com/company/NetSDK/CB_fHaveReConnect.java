package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's reconnect callback (the SDK cannot be had), given to
 * INetSDK.SetAutoReconnect.
 */
public interface CB_fHaveReConnect {
    void invoke(long loginHandle, String ip, int port);
}
