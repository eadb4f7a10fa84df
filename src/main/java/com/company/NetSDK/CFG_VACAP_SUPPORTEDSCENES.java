/*
 * Holds up to 32 scene-capability objects, all built in the constructor. nScenes marks how many
 * leading entries are valid. toString prints the count and every slot, valid or not.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

/**
 算法支持的场景配置能力
 */
public class CFG_VACAP_SUPPORTEDSCENES implements Serializable
{

	public static final long serialVersionUID = 1L;

	public int nScenes; //场景数量
	public CFG_CAP_SCENE[] stScenes;    //场景

	public CFG_VACAP_SUPPORTEDSCENES() {
		// Each slot gets its own fully allocated scene, which in turn allocates its own nested
		// buffers.
		stScenes = new CFG_CAP_SCENE[32];
		for (int i = 0; i < 32; i++) {
			stScenes[i] = new CFG_CAP_SCENE();
		}
	}

	@Override
	public String toString() {
		return "CFG_VACAP_SUPPORTEDSCENES{" +
				"nScenes=" + nScenes +
				", stScenes=" + Arrays.toString(stScenes) +
				'}';
	}
}
