/*
 * Three int counts of input slots: wired, wireless and nLocol.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_ALLINSLOTS implements Serializable {
    public int nWired;
    public int nWireless;
    public int nLocol;

    public static final long serialVersionUID = 1L;
}
