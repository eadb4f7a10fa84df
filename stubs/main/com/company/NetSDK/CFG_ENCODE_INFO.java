package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's "Encode" configuration of one channel (the SDK cannot
 * be had): main and extra streams and the title overlays. Every slot is filled.
 */
public class CFG_ENCODE_INFO {
    public CFG_VIDEOENC_OPT[] stuMainStream = new CFG_VIDEOENC_OPT[3];
    public CFG_VIDEOENC_OPT[] stuExtraStream = new CFG_VIDEOENC_OPT[3];
    public CFG_OSD_INFO stuChnTitle = new CFG_OSD_INFO();
    public CFG_OSD_INFO stuTimeTitle = new CFG_OSD_INFO();

    public CFG_ENCODE_INFO() {
        for (int i = 0; i < 3; i++) {
            stuMainStream[i] = new CFG_VIDEOENC_OPT();
            stuExtraStream[i] = new CFG_VIDEOENC_OPT();
        }
    }
}
