/*
 * Receive-side counters for a network device: packets, bytes, errors, overruns, frames and speed,
 * each a signed 32-bit int. A value above 2147483647 therefore reads as negative.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络设备接收状态
 */
public class NET_NETAPP_RECEIVE_STAT implements Serializable{
    /**
     * 包数
     */
    public int dwPackets;
    /**
     * 字节数
     */
    public int dwBytes;
    /**
     * 错误数
     */
    public int dwErrors;
    /**
     * 溢出数
     */
    public int dwOverruns;
    /**
     * 帧数
     */
    public int dwFrame;
    /**
     * 流量
     */
    public int dwSpeed;

    public static final long serialVersionUID = 1L;
}
