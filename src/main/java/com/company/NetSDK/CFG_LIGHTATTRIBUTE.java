/*
 * Holds light attributes: an enable flag, a yellow time, and two 8×128 byte tables. nTypeNum and
 * nDirectionNum give the number of valid rows in each table.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LIGHTATTRIBUTE implements Serializable
{
	
	public static final long serialVersionUID = 1L;
	
	public boolean bEnable;		//是否启用
	public int nTypeNum;		//灯类型种类数量，有效成员数为 nTypeNum
	public byte szLightType[][];	//灯类型	
	public int nDirectionNum;	//灯的方向个数，有效元素为 nDirectionNum
	public byte szDirection[][];	//灯的方向
	public int nYellowTime;		//黄灯时间
	
	public CFG_LIGHTATTRIBUTE() {
		szLightType = new byte[8][128];
		szDirection = new byte[8][128];
	}
}
