/*
 * Holds a global on/off flag, a scene-switching flag, the current scene and a fixed set of 8
 * scenes. The alarm-input channel count passed to the constructor sizes each scene's channel
 * array.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 公共配置 CFG_COMMGLOBAL_INFO
 *
 */
public class CFG_COMMGLOBAL_INFO implements Serializable
{

	public static final long serialVersionUID = 1L;

	public boolean bEnable; // [out]是否启用公共配置规则是否生效
	public boolean bSceneEnable; // [out]是否需要场景切换功能(是否与夜视自动切换联动)
	public int emCurrentScene; // [out]当前场景类型 EM_SCENE
	public int nSceneCount; // [out]配置场景个数有效值 8
	public CFG_SCENE_INFO stuScense[]; // [out]配置场景信息

	/**
	 * Each of the 8 scenes gets its own int array of nAlarmInChannelsCount entries. A negative
	 * count throws NegativeArraySizeException.
	 */
	public CFG_COMMGLOBAL_INFO(int nAlarmInChannelsCount) {
		stuScense = new CFG_SCENE_INFO[8];
		for (int i = 0; i < 8; i++) {
			stuScense[i] = new CFG_SCENE_INFO(nAlarmInChannelsCount);;	
		}
	}
}
