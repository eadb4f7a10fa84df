package com.company.NetSDK;

import java.io.Serializable;

/**
 * Stand-in declaration of the camera SDK's structure SDK_MONITORWALL_COLLECTION (the SDK cannot be had). Only the
 * structure files of com.company.NetSDK name it; no field of it is used.
 */
public class SDK_MONITORWALL_COLLECTION implements Serializable {
    public static final long serialVersionUID = 1L;
}
