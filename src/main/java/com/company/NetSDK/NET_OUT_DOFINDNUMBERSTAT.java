/*
 * Result holder whose array length is chosen by the caller, with the count nCount kept separate
 * from that length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DOFINDNUMBERSTAT implements Serializable {
    /**
     * 有效成员数
     */
    public  int                         nCount;
    /**
     * 每个成员是一个统计通道的统计结果
     */
    public SDK_NUMBERSTAT                  pstuNumberStat[];

    /**
     * Fills every slot with a new SDK_NUMBERSTAT, so len 4 gives four non-null entries. A negative
     * len throws NegativeArraySizeException.
     */
    public NET_OUT_DOFINDNUMBERSTAT(int len){
        pstuNumberStat = new SDK_NUMBERSTAT[len];

        for(int i=0;i<len;i++){
            pstuNumberStat[i] = new SDK_NUMBERSTAT();
        }
    }

    public static final long serialVersionUID = 1L;
}
