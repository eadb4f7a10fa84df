package com.company.NetSDK;

import java.io.Serializable;

/**
 * Stand-in declaration of the camera SDK's structure SDK_NUMBERSTAT (the SDK cannot be had). Only the
 * structure files of com.company.NetSDK name it; no field of it is used.
 */
public class SDK_NUMBERSTAT implements Serializable {
    public static final long serialVersionUID = 1L;
}
