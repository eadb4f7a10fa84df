/*
 * Carries a video wall's tour status code together with the scene being toured.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙当前轮巡状态信息
 */
public class NET_WM_TOUR_STATUS_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public int emStatus;//轮巡状态，参照EM_TOUR_STATUS
	public SDK_MONITORWALL_SCENE stuScene;//当前轮巡场景,参见 MONITORWALL_SCENE
	
	public NET_WM_TOUR_STATUS_INFO(int maxSplitCount, int maxWnds, int maxTasks, int maxChannels){
		// The four limits pass straight through to size the scene's nested arrays.
		this.stuScene = new SDK_MONITORWALL_SCENE(maxSplitCount, maxWnds, maxTasks, maxChannels);
	}
}
