package com.company.NetSDK;

import java.io.Serializable;

/**
 录像输入背光配置基本信息
 *
 */
public class CFG_VIDEOIN_BACKLIGHT_BASE implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	public int emMode;							// 背光补偿模式 emMode：EM_VIDEOIN_BACKLIGHT_MODE
	/**
	 * nWideDynamicRange, nIntensity, emBacklightMode and nGlareInhibition are each meaningful only
	 * under the emMode noted beside them. Levels range from 0 to 100.
	 */
	public int nWideDynamicRange;					// emMode 为 EM_VIDEOIN_BACKLIGHT_MODE_WIDEDYNAMICRANGE 模式时
													// 有效。宽动态级别[0,100]
	public int nIntensity;						// emMode 为 EM_VIDEOIN_BACKLIGHT_MODE_INHIBITION 模式时
													// 有效。光斑抑制级别[0, 100]
	public int emBacklightMode;					// 逆光的控制模式：EM_VIDEOIN_BACKLIGHT_BACKLIGHT_MODE
													// 仅当 emMode 为 EM_VIDEOIN_BACKLIGHT_MODE_BACKLIGHT 时有效
	public int emInitensityMode;					// 光强控制模式 emInitensityMode: EM_VIDEOIN_BACKLIGHT_INTENSITY
													// 当 emBacklightingMode 为 EM_VIDEOIN_BACKLIGHTING_MANUAL 时有效
	public int nGlareInhibition;					// 强光抑制度[0,100]
													// 仅当 emMode 为 EM_VIDEOIN_BACKLIGHTING_MANUAL 时有效
	public CFG_RECT stuBacklightRegion;			// 逆光区域设置：0~8191
	
	/**
	 * The region is always allocated, so it is non-null even when emMode ignores it.
	 */
	public CFG_VIDEOIN_BACKLIGHT_BASE() {
		stuBacklightRegion = new CFG_RECT();
	}
}
