package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's title overlay (OSD) settings (the SDK cannot be had),
 * the channel title and the time title of the "Encode" configuration. An ab flag marks its b field
 * as given.
 */
public class CFG_OSD_INFO {
    public boolean abShowEnable;
    public boolean bShowEnable;
    /** The title is blended into the encoded video. */
    public boolean bEncodeBlend;
    /** The time title shows the day of the week. */
    public boolean bShowWeek;
}
