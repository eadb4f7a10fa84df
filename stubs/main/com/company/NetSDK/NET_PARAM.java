package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's network parameters (the SDK cannot be had), given to
 * INetSDK.SetNetworkParam. Times in milliseconds, the buffer size in bytes.
 */
public class NET_PARAM {
    public int nConnectTime;
    public int nWaittime;
    public int nSearchRecordTime;
    public int nConnectBufSize;
}
