/*
 * Describes one scene: a scene type and an int array of alarm-input channel entries. Its length
 * comes from the constructor argument, which is also kept in nAlarmInChannelsCount.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 一个监控场景信息 CFG_SCENE_INFO
 */
public class CFG_SCENE_INFO implements Serializable
{

	public int nAlarmInChannelsCount; // [in]外部报警通道个数
	public static final long serialVersionUID = 1L;

	public int emName; // [out]场景类型值 EM_SCENE
	public int[] pnAlarmInChannels; // [out]非0:场景启用 0:场景不启用,每一bit表示一个外部报警通道映射，有效
	// 成员数为nRetAlarmInChannelsCount
	public int nRetAlarmInChannelsCount; // [out]pnAlarmInChannels成员个数

	/**
	 * The array length equals the requested count. nRetAlarmInChannelsCount stays 0 until filled,
	 * marking how many entries are valid.
	 */
	public CFG_SCENE_INFO(int nAlarmInChannelsCount) {
		this.nAlarmInChannelsCount = nAlarmInChannelsCount;
		pnAlarmInChannels = new int[nAlarmInChannelsCount];
	}

}
