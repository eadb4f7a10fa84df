/*
 * Settings for one local external alarm input: a 64-byte name buffer, an enable flag, a sensor
 * type code and a nested event-handling object that is created along with the instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_LOCAL_EXT_ALARM_INFO implements Serializable {
    /**
     * 接口名，如 "public.room_name"
     */
    public byte[] szName = new byte[64];

    /**
     * 是否使能
     */
    public boolean bEnable;

    /**
     * 参考 EM_EXTERNAL_ALARM_TYPE, 表示外接设备类型
     */
    public int emSensorType;

    /**
     * 报警事件处理方式
     */
    public NET_CFG_ALARM_MSG_HANDLE stuEventHandler = new NET_CFG_ALARM_MSG_HANDLE();

    public static final long serialVersionUID = 1L;
}
