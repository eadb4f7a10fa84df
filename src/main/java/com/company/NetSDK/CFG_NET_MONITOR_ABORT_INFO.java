/*
 * Pairs an enable flag with an event-handler object. The handler is built in the constructor so it
 * is never null after construction. toString prints both fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络监测断开配置
 *
 */
public class CFG_NET_MONITOR_ABORT_INFO implements Serializable
{

	public static final long serialVersionUID = 1L;
			
	public boolean bEnable;//网络监测功能是否开启
	public CFG_ALARM_MSG_HANDLE stuEventHandler;	// 事件响应动作

	public CFG_NET_MONITOR_ABORT_INFO() {
		 stuEventHandler = new CFG_ALARM_MSG_HANDLE();
	}

	@Override
	public String toString() {
		return "CFG_NET_MONITOR_ABORT_INFO{" +
				"bEnable=" + bEnable +
				", stuEventHandler=" + stuEventHandler +
				'}';
	}
}
