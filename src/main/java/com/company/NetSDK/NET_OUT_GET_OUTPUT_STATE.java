/*
 * Holds 72 boolean output-state slots, false until written, plus a separate returned count
 * nStateRet.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_OUTPUT_STATE implements Serializable {
    /**
     * 固定72
     */
    public boolean[] arrStates = new boolean[72];

    /**
     * 返回的输出状态个数
     */
    public int nStateRet;

    public static final long serialVersionUID = 1L;
}
