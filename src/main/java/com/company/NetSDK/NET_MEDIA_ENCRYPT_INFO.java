/*
 * Media encryption settings held as plain fields: a key-frame encryption switch, a key update
 * period in seconds and an RTSP-over-TLS switch.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MEDIA_ENCRYPT_INFO implements Serializable {
    /**
     * I 帧加密开关
     */
    public boolean bKeyFrameEncryptEnable;

    /**
     * SRTP秘钥过期周期, 单位：秒
     */
    public int nVKUpdateTime;

    /**
     * Tls方式RTSPOverTls能力
     */
    public boolean bRTSPOverTlsEnable;

    public static final long serialVersionUID = 1L;
}
