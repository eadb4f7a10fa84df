/*
 * Output buffer of window z-order entries, whose capacity is fixed at construction and whose used
 * count is kept apart.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置窗口在最顶层
 */
public class SDK_OUT_SPLIT_SET_TOP_WINDOW implements Serializable{
	public static final long serialVersionUID = 1L;
	public SDK_WND_ZORDER[] pZOders;
    public int nWndCount;	// pZOders成员个数
    
    public SDK_OUT_SPLIT_SET_TOP_WINDOW(int nMaxWndCount)
    {
    	// Java assigns this field even though it is declared below the constructor, and nWndCount
    	// stays zero here.
    	this.nMaxWndCount = nMaxWndCount;
    	pZOders = new SDK_WND_ZORDER[this.nMaxWndCount];
		for(int i = 0;i < this.nMaxWndCount;i++){
			pZOders[i] = new SDK_WND_ZORDER();
		}
    }
    public int nMaxWndCount;	// pZOders数组缓冲大小
}
