/*
 * Transmit-side counters for a network device, held as nine int fields with no logic. As signed
 * ints, each holds at most 2147483647, and a larger unsigned counter would read as negative.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络设备传输状态
 */
public class NET_NETAPP_TRANSMIT_STAT implements Serializable{
    /**
     * 包数
     */
    public int dwPackets ;
    /**
     * 字节数
     */
    public int dwBytes ;
    /**
     * 错误数
     */
    public int dwErrors;
    /**
     * 丢包率
     */
    public int dwDroped ;
    /**
     * 可用队列数
     */
    public int dwTxQueue ;
    /**
     * 溢出
     */
    public int dwOverruns ;
    /**
     * 冲突数
     */
    public int dwCollisions ;
    /**
     * 输出指示
     */
    public int dwCarrier ;
    /**
     * 流量
     */
    public int dwSpeed;

    public static final long serialVersionUID = 1L;
}
