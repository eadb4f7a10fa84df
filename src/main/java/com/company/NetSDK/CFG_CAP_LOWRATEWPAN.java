/*
 * Carries two capability counts as public ints; no logic, only a serializable data holder.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 LowRateWPAN信息
　*/ 

public class CFG_CAP_LOWRATEWPAN implements Serializable
{
	public static final long serialVersionUID = 1L;
	
   public  int   	nMaxPageSize;			// 环通子系统分页协议一页最大项数
   public  int   	n433GatewayCount;		// 433模块接入网关个数
}
