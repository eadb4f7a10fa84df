/*
 * Holds 256 pre-built sensor entries plus a separate returned count.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_COAXIAL_SENSOR_INFO implements Serializable {

    public NET_COAXIAL_SENSOR_INFO[] stSensorInfo = new NET_COAXIAL_SENSOR_INFO[256];

    /**
     * 返回的数目
     */
    public int nRetCount;

    public NET_OUT_GET_COAXIAL_SENSOR_INFO(){
        // The bound 256 is a literal that matches the array size, so both must change together.
        for (int i = 0; i < 256; i++) {
            stSensorInfo[i] = new NET_COAXIAL_SENSOR_INFO();
        }
    }

    public static final long serialVersionUID = 1L;
}
