/*
 * Input holder for a WLAN access-point request: two fixed-size byte buffers, szSSID (36 bytes) and
 * szName (32 bytes).
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_WLAN_ACCESSPOINT implements Serializable {
    /**
     * SSID,可以为空
     */
    public byte[] szSSID = new byte[36];
    /**
     * 唯一必填参数
     */
    public byte[] szName = new byte[32];

    public static final long serialVersionUID = 1L;
}
