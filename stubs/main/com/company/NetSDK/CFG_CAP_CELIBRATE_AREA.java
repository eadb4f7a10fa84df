package com.company.NetSDK;

import java.io.Serializable;

/**
 * Stand-in declaration of the camera SDK's structure CFG_CAP_CELIBRATE_AREA (the SDK cannot be had). Only the
 * structure files of com.company.NetSDK name it; no field of it is used.
 */
public class CFG_CAP_CELIBRATE_AREA implements Serializable {
    public static final long serialVersionUID = 1L;
}
