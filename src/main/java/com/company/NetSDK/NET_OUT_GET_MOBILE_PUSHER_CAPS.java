package com.company.NetSDK;

import java.io.Serializable;

/**
 * Push capability flags for enable, add and delete.
 */
public class NET_OUT_GET_MOBILE_PUSHER_CAPS  implements Serializable{
    /**
     * 是否支持开启推送功能, TRUE 支持 FALSE 不支持
     */
    public boolean bEnablePush;

    /**
     * 是否支持设置推送消息设备标识, TRUE 支持 FALSE 不支持
     */
    public boolean bAddNotification;

    /**
     * 是否支持删除推送消息
     */
    public boolean bDelNotification;

    public static final long serialVersionUID = 1L;
}
