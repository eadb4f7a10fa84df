/*
 * Input sources, converted to and from the middleware source enum by ordinal, so their order here
 * must match it.
 */
package com.talrarex.sdk.Source;

public enum SourceItem {
    HDMI1, HDMI2, HDMI3, HDMI4, OPS, DP, VGA, YPbPr, AV, ANDROID, WHITE_BOARD, FRONT_HDMI;
}
