/*
 * Wraps one alarm-input config, created in the constructor so it is non-null from the start.
 * toString nests that object's own toString.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *  扩展报警输入通道配置信息
 *
 */
public class CFG_EXALARMINPUT_INFO implements Serializable
{

	public static final long serialVersionUID = 1L;
			
	public CFG_ALARMIN_INFO stuAlarmIn;

	public CFG_EXALARMINPUT_INFO() {
		stuAlarmIn = new CFG_ALARMIN_INFO();
	}

	@Override
	public String toString() {
		return "CFG_EXALARMINPUT_INFO{" +
				"stuAlarmIn=" + stuAlarmIn +
				'}';
	}
}
