/*
 * Result of an access-point scan: a valid count plus exactly three access-point entries, all built
 * by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_NETAPP_ACCESSPOINT implements Serializable {
    /**
     * 有效热点数
     */
    public int nValidAPNum;
    /**
     * 搜索到的热点信息
     */
    public NET_ACCESSPOINT_INFO[] stuAccessPoints = new NET_ACCESSPOINT_INFO[3];

    /**
     * There is no no-argument constructor, so a caller must pass num, and each of the three
     * entries receives the same num.
     */
    public NET_NETAPP_ACCESSPOINT(int num)
    {
        // The bound 3 is a literal that matches the array size, so changing one means changing the
        // other.
        for (int i = 0; i < 3; i++)
        {
            stuAccessPoints[i] = new NET_ACCESSPOINT_INFO(num);
        }
    }

    public static final long serialVersionUID = 1L;
}
