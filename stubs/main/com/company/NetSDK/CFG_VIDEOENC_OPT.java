package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's encode options of one stream (the SDK cannot be had).
 */
public class CFG_VIDEOENC_OPT {
    public CFG_VIDEO_FORMAT stuVideoFormat = new CFG_VIDEO_FORMAT();
}
