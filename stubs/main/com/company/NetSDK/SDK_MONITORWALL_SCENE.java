package com.company.NetSDK;

import java.io.Serializable;

/**
 * Stand-in declaration of the camera SDK's structure SDK_MONITORWALL_SCENE (the SDK cannot be had).
 * Only NET_WM_TOUR_STATUS_INFO names it, through this constructor; no field of it is used.
 */
public class SDK_MONITORWALL_SCENE implements Serializable {
    public static final long serialVersionUID = 1L;

    public SDK_MONITORWALL_SCENE(int maxSplitCount, int maxWnds, int maxTasks, int maxChannels) {
    }
}
