/*
 * Power-on source modes for SourceHelper, mapped by ordinal to the middleware enum.
 */
package com.talrarex.sdk.Source;

public enum SourcePowerOnItem {
    LASTCHANNEL, SELECTCHANNEL;
}
