package com.company.NetSDK;

import java.io.Serializable;

/**
 * Stand-in declaration of the camera SDK's structure NET_AREA_INFO (the SDK cannot be had). Only the
 * structure files of com.company.NetSDK name it; no field of it is used.
 */
public class NET_AREA_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
}
