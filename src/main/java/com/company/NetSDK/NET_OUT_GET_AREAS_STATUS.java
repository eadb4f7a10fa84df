/*
 * Holds eight area-status entries plus a separate int count of returned areas.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_AREAS_STATUS implements Serializable {
    /**
     * 返回的区域个数
     */
    public int nAreaRet;

    /**
     * 固定8
     */
    public NET_AREA_STATUS[] stuAreaStatus = new NET_AREA_STATUS[8];

    /**
     * Fills each slot using the array length, so no entry is null on a new object.
     */
    public NET_OUT_GET_AREAS_STATUS(){
        for (int i = 0; i < stuAreaStatus.length; i++) {
            stuAreaStatus[i] = new NET_AREA_STATUS();
        }
    }

    public static final long serialVersionUID = 1L;
}
