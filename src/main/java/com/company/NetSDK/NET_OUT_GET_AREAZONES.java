/*
 * Holds eight area-info entries plus a separate int count of returned areas.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_AREAZONES implements Serializable {
    /**
     * 返回的区域个数
     */
    public int nAreaRet;

    /**
     * 固定8
     */
    public NET_AREA_INFO[] stuAreaInfo = new NET_AREA_INFO[8];

    /**
     * Fills each slot using the array length, so no entry is null on a new object.
     */
    public NET_OUT_GET_AREAZONES(){
        for (int i = 0; i < stuAreaInfo.length; i++) {
            stuAreaInfo[i] = new NET_AREA_INFO();
        }
    }

    public static final long serialVersionUID = 1L;
}
