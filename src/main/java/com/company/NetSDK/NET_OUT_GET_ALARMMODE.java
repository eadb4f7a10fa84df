/*
 * Holds eight arm-mode entries, built in advance by the constructor, plus a separate
 * returned-count field.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_ALARMMODE implements Serializable {
    /**
     * 固定取8
     */
    public NET_ARMMODE_INFO[] stuArmMode = new NET_ARMMODE_INFO[8];

    /**
     * 返回输出支持的防区模式个数
     */
    public int nArmModeRet;

    /**
     * Loops over stuArmMode.length, so resizing the array still leaves every slot filled.
     */
    public NET_OUT_GET_ALARMMODE(){
        for (int i = 0; i < stuArmMode.length; i++) {
            stuArmMode[i] = new NET_ARMMODE_INFO();
        }
    }
    public static final long serialVersionUID = 1L;
}
