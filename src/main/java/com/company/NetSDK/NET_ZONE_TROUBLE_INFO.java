/*
 * Pairs a zero-based zone index with its trouble type code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区故障
 */
public class NET_ZONE_TROUBLE_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	public int nIndex;       // 第几防区(从0开始)
	public int emTroubleType; // 参见 EM_ZONE_TROUBLE_TYPE (0表示无故障)
}
