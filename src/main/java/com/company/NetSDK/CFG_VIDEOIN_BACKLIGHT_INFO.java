/*
 * Holds exactly 3 backlight settings. Each slot is filled with its own object in the constructor,
 * so every index from 0 to 2 is non-null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 录像输入背光配置信息
 *
 */
public class CFG_VIDEOIN_BACKLIGHT_INFO implements Serializable
{
	public static final long serialVersionUID = 1L;
			
	public CFG_VIDEOIN_BACKLIGHT_BASE stuVideoInBackLight[];

    public CFG_VIDEOIN_BACKLIGHT_INFO() {
    	stuVideoInBackLight = new CFG_VIDEOIN_BACKLIGHT_BASE[3];
		for (int i = 0; i < 3; i++) {
			stuVideoInBackLight[i] = new CFG_VIDEOIN_BACKLIGHT_BASE();
		}
    }
}
