/*
 * Pairs a zero-based zone index with its arming status code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区状态
 */
public class NET_ZONE_STATUS implements Serializable{
	public static final long serialVersionUID = 1L;
	public int nIndex;		// 第几防区(从0开始)
	public int emStatus;	// 参见EM_ZONE_STATUS(0表示撤防,1表示布防)
}
