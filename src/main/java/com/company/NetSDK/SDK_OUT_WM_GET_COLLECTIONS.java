/*
 * Output buffer for a video wall's collection list, where the caller sets the capacity and
 * nCollectionsCount tells how many entries hold results.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 接口功能:获取模式组合列表
 */

public class SDK_OUT_WM_GET_COLLECTIONS implements Serializable{
	public static final long serialVersionUID = 1L;

	public SDK_MONITORWALL_COLLECTION[] pCollections;

	/* 输出参数 */
	public int nCollectionsCount;		// Mode数量，最大为MAX_COLLECTIONS_COUNT

	public int nMaxCollectionsCount;	// collections数组最大个数

    public SDK_OUT_WM_GET_COLLECTIONS(int nMaxCollectionsCount)
    {
    	this.nMaxCollectionsCount = nMaxCollectionsCount;
    	// Every slot is created up front so each entry is a ready object, and a capacity of zero
    	// gives an empty array.
    	pCollections = new SDK_MONITORWALL_COLLECTION[nMaxCollectionsCount];
    	for(int i = 0;i < this.nMaxCollectionsCount;i++){
    		pCollections[i] = new SDK_MONITORWALL_COLLECTION();
		}
    }
}
