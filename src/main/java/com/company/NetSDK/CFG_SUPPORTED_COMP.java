/*
 * Holds a count plus an 8×16 byte table of entries; the count gives how many rows are valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 支持的子模块信息
 *
 */
public class CFG_SUPPORTED_COMP implements Serializable
{

	public static final long serialVersionUID = 1L;
			
	public int nSupportedData;//子模块个数
	public byte szSupportedData[][]; //子模块信息

	public CFG_SUPPORTED_COMP() {
		szSupportedData = new byte[8][16];
	}
}
