/*
 * Reports volume repair state as an int status code and a volume-name count, alongside a table of
 * volume-name buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_LV_STATE implements Serializable {
    /**
     * 返回的卷名数目
     */
    public int nRetLvNameNum;

    /**
     * 磁盘修复状态
     */
    public int emLVRepairStatus;

    /**
     * 串行卷名
     */
    public byte[][] szLvName;

    /**
     * Builds the table as 64 rows of 128 bytes each, 8192 bytes in total, so no row is null on a
     * new object.
     */
    public NET_LV_STATE() {
        szLvName = new byte[64][128];
    }

    public static final long serialVersionUID = 1L;
}
