package com.company.NetSDK;

import java.io.Serializable;

/**
 * nProgress runs from 0 to 100 and counts only while downloading.
 */
public class NET_OUT_GET_CLOUD_UPGRADER_STATE implements Serializable {
    /**
     * 云端升级状态, 参考 EM_CLOUD_UPGRADER_STATE
     */
    public int emState;

    /**
     * 当前正在下载的升级包升级进度, 在状态 EM_CLOUD_UPGRADER_STATE.EM_CLOUD_UPGRADER_STATE_DOWNLOADING
     * 状态为, 该字段才有效, 取值范围: [0, 100]
     */
    public int nProgress;

    public static final long serialVersionUID = 1L;
}
