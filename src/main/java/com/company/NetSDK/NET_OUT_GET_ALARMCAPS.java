/*
 * Four int counts, of alarm inputs, alarm outputs, remote controls and sirens, with no logic of
 * their own.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_ALARMCAPS implements Serializable {
    /**
     * 外部报输入警通道数
     */
    public int nAlarmIn;

    /**
     * 外部报警输出通道数
     */
    public int nAlarmOut;

    /**
     * 遥控通道数
     */
    public int nRemoteControl;

    /**
     * 警笛数
     */
    public int nSiren;

    public static final long serialVersionUID = 1L;
}
