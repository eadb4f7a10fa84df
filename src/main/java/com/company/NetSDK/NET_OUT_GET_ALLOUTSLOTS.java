/*
 * Two int counts of output slots, wired and nLocol, and nothing else.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_ALLOUTSLOTS implements Serializable {
    public int nWired;
    public int nLocol;

    public static final long serialVersionUID = 1L;
}
