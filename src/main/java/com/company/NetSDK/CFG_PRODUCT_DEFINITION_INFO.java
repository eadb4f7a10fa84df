/*
 * Holds a count and a 64-entry int array of per-port types; the count gives how many leading
 * entries are valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
   该配置信息描述产品的一些特有属性
   *  
   */ 

public class CFG_PRODUCT_DEFINITION_INFO implements Serializable
{
	public static final long serialVersionUID = 1L;
			
	public int nCoaxialAlarmCount;	// 同轴输入报警输出口个数
	public int[] emCoaxialAlarm = new int[64];	// 同轴口功能类型 CFG_COAXIAL_ALARM_TYPE
}
