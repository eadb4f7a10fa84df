/*
 * Holds a remote IPC count and a fixed 64-slot array of remote IPC entries, each slot filled by
 * the constructor so none starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 设备信息
// 门口机IPC信息
public class CFG_VTH_REMOTE_IPC_INFO implements Serializable
{
    public static final long serialVersionUID = 1L;

	public int									nRemoteIPCNum;		// 远程IPC实际数目
	public CFG_REMOTE_IPC_INFO[]                stuCfgRemoteIpcInfo = new CFG_REMOTE_IPC_INFO[64];

    public CFG_VTH_REMOTE_IPC_INFO(){
    	for (int i = 0; i < stuCfgRemoteIpcInfo.length; i++) {
    		stuCfgRemoteIpcInfo[i] = new CFG_REMOTE_IPC_INFO();
    	}
    }
}
