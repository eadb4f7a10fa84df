/*
 * Holds 72 int mode slots and a separate returned count, nZoneRet, which is not tied to the array
 * length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_BYPASSMODE implements Serializable {
    /**
     * 固定72
     */
    public int[] arrModes = new int[72];

    /**
     * 返回输出支持的防区模式个数
     */
    public int nZoneRet;

    public static final long serialVersionUID = 1L;
}
