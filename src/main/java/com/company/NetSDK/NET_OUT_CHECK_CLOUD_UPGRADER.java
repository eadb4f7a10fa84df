/*
 * Result of a cloud upgrade check: a state code, a package-type code and seven fixed-size byte
 * buffers for versions, notes, URL, ID, checksum and build time. The buffers range from 32 to 2048
 * bytes, and szAttention is the largest.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_CHECK_CLOUD_UPGRADER implements Serializable {
    /**
     * 云端升级状态, 参考 EM_CLOUD_UPGRADER_STATE
     */
    public int emState;

    /**
     * 设备当前版本号
     */
    public byte[] szOldVersion = new byte[64];

    /**
     * 升级包版本号, 如果无新版本, 则该字段内容与设备当前版本一致
     */
    public byte[] szNewVersion = new byte[64];

    /**
     * 升级需注意的事项
     */
    public byte[] szAttention = new byte[2048];

    /**
     * 升级包文件url, 如果无新版本, 该字段内容为空
     */
    public byte[] szPackageURL = new byte[256];

    /**
     * 云端升级包ID, 用于设备向云端请求下载该升级包
     */
    public byte[] szPackageID = new byte[64];

    /**
     * 升级包文件的校验和
     */
    public byte[] szCheckSum = new byte[64];

    /**
     * 升级包文件构建时间
     */
    public byte[] szBuildTime = new byte[32];

    /**
     * 升级包类型,参考 EM_CLOUD_UPGRADER_PACKAGE_TYPE
     */
    public int emPackageType;

    public static final long serialVersionUID = 1L;
}
