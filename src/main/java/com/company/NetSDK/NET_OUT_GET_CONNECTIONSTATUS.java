/*
 * Holds 72 boolean zone-state slots, false until written, plus a separate returned count nZoneRet.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_CONNECTIONSTATUS implements Serializable {
    /**
     * 固定72
     */
    public boolean[] arrZoneStates = new boolean[72];

    /**
     * 返回的防区个数
     */
    public int nZoneRet;

    public static final long serialVersionUID = 1L;
}
