package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's video format of one stream (the SDK cannot be had).
 * nBitRate is in kbit/s; emCompression is an index into EncodeModule.strMode (7 H.264, 8 H.265).
 */
public class CFG_VIDEO_FORMAT {
    public int emCompression;
    public int nWidth;
    public int nHeight;
    public int emBitRateControl;
    public int nBitRate;
    public float nFrameRate;
    public int nIFrameInterval;
    public boolean abProfile;
    public int emProfile;
}
