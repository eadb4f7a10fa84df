package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's disconnect callback (the SDK cannot be had), given to
 * INetSDK.Init.
 */
public interface CB_fDisConnect {
    void invoke(long loginHandle, String ip, int port);
}
