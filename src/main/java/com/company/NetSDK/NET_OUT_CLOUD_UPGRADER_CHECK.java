package com.company.NetSDK;

import java.io.Serializable;

/**
 * Upgrade check reply; read szPackageUrl and szVersion only after testing bHasNewVersion.
 */
public class NET_OUT_CLOUD_UPGRADER_CHECK implements Serializable {
    /**
    * 云端升级包ID, 用于设备向云端请求下载该升级包
     */
    public byte[] szPackageId = new byte[64];

    /**
     * 升级包文件url, 如果无新版本, 该字段内容为空
     */
    public byte[] szPackageUrl = new byte[1024];

    /**
     * 云端是否有新版本, TRUE 有新版本, FALSE 无新版本
     */
    public boolean bHasNewVersion;

    /**
     * 升级包版本号, 如果无新版本, 则该字段内容与设备当前版本一致
     */
    public byte[] szVersion = new byte[64];

    /**
     * 升级需注意的事项
     */
    public byte[] szAttention = new byte[1024];

    public static final long serialVersionUID = 1L;
}
