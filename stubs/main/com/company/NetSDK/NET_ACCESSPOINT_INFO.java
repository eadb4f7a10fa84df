package com.company.NetSDK;

import java.io.Serializable;

/**
 * Stand-in declaration of the camera SDK's structure NET_ACCESSPOINT_INFO (the SDK cannot be had).
 * Only NET_NETAPP_ACCESSPOINT names it, through this constructor; no field of it is used.
 */
public class NET_ACCESSPOINT_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    public NET_ACCESSPOINT_INFO(int num) {
    }
}
